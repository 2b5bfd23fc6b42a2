/*
 * A mutable holder of public fields that the caller fills in. downloadState and downloadSpeed are
 * ints that default to 0, so the null check described for this class can never apply to them.
 */
package com.galmedex.statistics;

/**
 * One game event for MHTService's report methods. Each report reads the fields it sends and
 * drops the event when one of them is null.
 */
public class GameRecord {
  public String mac;
  /** The record's own time, sent as "time" by reportDetail only. */
  public String time;
  public String operationTime;
  public String gameId;
  public String gamePackage;
  public String gameVersion;
  public String channelId;
  /** The app's version. */
  public String version;
  public int downloadState;
  public int downloadSpeed;
  public String source;
  public String classId;
  public String className;
  public String gameDetail;
  public String topicId;
  public String topicName;
  /** Set by the app, not sent. */
  public String type;
  public String versionName;
  public String openType;
  public String imsi;
  public String day;
  public String packageVersion;
}
