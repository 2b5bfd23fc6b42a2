package com.galmedex.statistics;

import java.util.List;

import org.apache.http.NameValuePair;

class QueuedRequest {
  String url;
  List<NameValuePair> params;

  QueuedRequest(String url1, List<NameValuePair> params) {
    url = url1;
    this.params = params;
  }
}
