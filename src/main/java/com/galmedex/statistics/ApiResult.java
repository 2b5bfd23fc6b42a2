/*
 * An immutable pair of code and message, both set once in the constructor.
 */
package com.galmedex.statistics;

/**
 * What a report call of MHTService answers: code 0 when the event was queued for upload, 1 with
 * the reason when a required field was missing and the event was dropped.
 */
public class ApiResult {
  public final int code;
  public final String message;

  public ApiResult(int code, String message) {
    this.code = code;
    this.message = message;
  }
}
