/*
 * Checked exception that addParam throws for a null field. reason joins the key straight onto the
 * message, so key "mac" gives "macinformation is missing\n".
 */
package com.galmedex.statistics;

public class MissingFieldException extends Exception {
   final MHTService service;
   public String reason;
   
   public MissingFieldException(MHTService mhtService, String key)
   {
     super();
     service = mhtService;
     reason = key + "information is missing\n";
   }
}
