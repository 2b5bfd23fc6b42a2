/*
 * A plain holder of public strings that the caller fills in; nothing here checks or defaults any
 * field, so an unset one is null.
 */
package com.galmedex.statistics;

/**
 * The device report that MHTService.reportDevice sends. Every field it reads is required: a null
 * one drops the report.
 */
public class DeviceInfo {
  public String mac;
  public String startTime;
  public String exitTime;
  public String osVersion;
  public String resolution;
  public String deviceInfo;
  public String channelId;
  public String userIp;
  public String carrier;
  public String networkState;
  public String appVersion;
  /** Set by the app, not sent. */
  public String startDate;
  public String brand;
}
