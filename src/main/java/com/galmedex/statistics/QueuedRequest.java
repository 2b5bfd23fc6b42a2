/*
 * One pending POST: the target URL and its ordered name/value pairs, shared by reference between
 * the queue, the file saver and UploadTask.
 */
package com.galmedex.statistics;

import java.util.List;

import org.apache.http.NameValuePair;

class QueuedRequest {
  String url;
  List<NameValuePair> params;

  QueuedRequest(String url, List<NameValuePair> params) {
    this.url = url;
    this.params = params;
  }
}
