/*
 * Builds device, app and game statistics reports and posts them to a remote reporting service,
 * with one public submit method per report type. Each submit method copies the fields of a small
 * builder object, one of the nested static info classes, into a RequestParams. It skips optional
 * fields left null, adds the configured channel for most report types, and sends the parameters by
 * POST under a fixed method name through request helpers inherited from CalmeViaApi. The JSON
 * reply is parsed into a Response<VoidResult>: a code of 0 returns the result, and any other code
 * becomes a thrown ApiException. Callers build an info object with its constructor, chain setters,
 * then pass it to the matching submit method.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.Response;
import com.calmevia.sdk.model.VoidResult;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

/**
 * Declares no fields of its own. The submit methods rely on the superclass for sConfig and for
 * requestDatareport and requestDownload, so the channel sent is whatever sConfig holds at the
 * moment of the call.
 */
public class StatisticsApi extends CalmeViaApi {

    /**
     * 上报激活信息
     *
     * @param info 激活数据
     * @return {@link VoidResult}
     * 
     */
    @SneakyThrows
    public VoidResult submitAppActivate(AppActivateInfo info){
        // systemVersion and channel are always added. Every other field is added only when its
        // setter was given a non-null value, so unset fields are absent from the request rather
        // than sent as null.
        RequestParams params = new RequestParams();
        params.put("systemVersion", info.systemVersion, true);
        if(info.resolution != null)
            params.put("resolution", info.resolution);
        if(info.phoneModel != null)
            params.put("phoneModel", info.phoneModel);
        if(info.sequence != null)
            params.put("sequence", info.sequence);
        if(info.cpuModel != null)
            params.put("cpuModel", info.cpuModel);
        if(info.mcc != null)
            params.put("mcc", info.mcc);
        if(info.mnc != null)
            params.put("mnc", info.mnc);
        if(info.imei != null)
            params.put("imei", info.imei);
        if(info.imsi != null)
            params.put("imsi", info.imsi);
        if(info.itemNo != null)
            params.put("itemNo", info.itemNo);
        if(info.phoneIdentifier != null)
            params.put("phoneIdentifier", info.phoneIdentifier);
        if(info.operator != null)
            params.put("operator", info.operator);
        if(info.network != null)
            params.put("network", info.network);
        // apkVersion is unboxed to an int only after the null check, so an unset version cannot
        // raise a NullPointerException here.
        if(info.apkVersion != null)
            params.put("apkVersion", info.apkVersion.intValue());
        // The channel comes from the shared sConfig rather than from info, so every activation
        // report carries the SDK-wide channel. This line has no guard, unlike the wrapped
        // equivalent in submitGameDown.
        params.put("channel", sConfig.channel);
        // The method name "app.activate.submit" selects the server operation. The returned body is
        // handed straight to the JSONObject constructor below, so it must be JSON object text.
        String json = requestDatareport("app.activate.submit", params, "POST");
        Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
        // A JSONException from malformed text is printed and not rethrown. Control still reaches
        // the code check below, with the Response in whatever state its constructor or a partial
        // fromJson left it.
        try {
            response.fromJson(new JSONObject(json));
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Code 0 is the only value treated as success, and the parsed result is handed back as is.
        if(response.getCode() == 0){
            return response.getResult();
        }
        // Any non-zero code becomes an ApiException holding the server's code, message and
        // solution text, so callers can tell error kinds apart by code.
        ApiException exception = new ApiException(response.getCode(), response.getMessage(), response.getSolution());
        // Sub-errors are optional in the reply. The null check keeps a reply without them from
        // throwing a NullPointerException while the exception is being built.
        if(response.getSubErrors() != null){
            exception.setSubErrors(response.getSubErrors().getErrors());
        }
        // @SneakyThrows lets checked exceptions leave the method without a throws clause, so
        // callers must still be ready for ApiException from every submit method.
        throw exception;
    }

    /**
     * 上报奔溃日志
     *
     * @param info 崩溃日志
     * @return {@link VoidResult}
     *
     */
    @SneakyThrows
    public VoidResult submitAppCollapse(CollapseInfo info){
        // Crash reports send packageVersion as the only unconditional field and, unlike most other
        // reports, add no channel.
        RequestParams params = new RequestParams();
        params.put("packageVersion", info.packageVersion, true);
        // uid is unboxed only after the null check. A uid of 0 is still sent, since only null is
        // skipped.
        if(info.uid != null)
            params.put("uid", info.uid.intValue());
        if(info.phoneIdentifier != null)
            params.put("phoneIdentifier", info.phoneIdentifier);
        if(info.phoneModel != null)
            params.put("phoneModel", info.phoneModel);
        if(info.javaSign != null)
            params.put("javaSign", info.javaSign);
        if(info.itemNo != null)
            params.put("itemNo", info.itemNo);
        // The parse-and-throw tail below matches every other submit method. Only the method name
        // "platform.collapse.submit" differs.
        String json = requestDatareport("platform.collapse.submit", params, "POST");
        Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
        try {
            response.fromJson(new JSONObject(json));
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The same success rule applies: code 0 returns, and anything else falls through to the
        // exception.
        if(response.getCode() == 0){
            return response.getResult();
        }
        ApiException exception = new ApiException(response.getCode(), response.getMessage(), response.getSolution());
        if(response.getSubErrors() != null){
            exception.setSubErrors(response.getSubErrors().getErrors());
        }
        throw exception;
    }

    /**
     * 上报应用启动
     *
     * @param info 应用启动数据
     * @return {@link VoidResult}
     *
     */
    @SneakyThrows
    public VoidResult submitAppStart(AppInfo info){
        RequestParams params = new RequestParams();
        // packageName is put with the two-argument form and no null check, so it is always passed
        // to RequestParams, even when the AppInfo was built with null.
        params.put("packageName", info.packageName);
        if(info.uid != null)
            params.put("uid", info.uid.intValue());
        if(info.phoneIdentifier != null)
            params.put("phoneIdentifier", info.phoneIdentifier);
        if(info.phoneModel != null)
            params.put("phoneModel", info.phoneModel);
        if(info.itemNo != null)
            params.put("itemNo", info.itemNo);
        // lng and lat are Double here and are sent as primitive doubles after unboxing.
        // DowngameInfo instead keeps its coordinates as strings and sends them unchanged.
        if(info.lng != null)
            params.put("lng", info.lng.doubleValue());
        if(info.lat != null)
            params.put("lat", info.lat.doubleValue());
        // The channel is appended after all info fields, with no guard around the read of sConfig.
        params.put("channel", sConfig.channel);
        // The method name "app.start.submit" routes this report. Only the parameter set differs
        // from the other datareport calls.
        String json = requestDatareport("app.start.submit", params, "POST");
        Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
        try {
            response.fromJson(new JSONObject(json));
        }catch (JSONException e){
            e.printStackTrace();
        }
        if(response.getCode() == 0){
            return response.getResult();
        }
        ApiException exception = new ApiException(response.getCode(), response.getMessage(), response.getSolution());
        if(response.getSubErrors() != null){
            exception.setSubErrors(response.getSubErrors().getErrors());
        }
        throw exception;
    }

    /**
     * 上报设备信息
     *
     * @param info 设备数据
     * @return {@link VoidResult}
     *
     */
    @SneakyThrows
    public VoidResult submitDeviceInfo(DeviceInfo info){
        // Every DeviceInfo field is optional and no channel is added. A DeviceInfo built with the
        // no-argument constructor and no setters therefore adds no parameters here, and the
        // request is still posted.
        RequestParams params = new RequestParams();
        if(info.deviceVersion != null)
            params.put("deviceVersion", info.deviceVersion);
        if(info.hardwareVersion != null)
            params.put("hardwareVersion", info.hardwareVersion);
        if(info.productId != null)
            params.put("productId", info.productId);
        if(info.deviceName != null)
            params.put("deviceName", info.deviceName);
        if(info.manufacturers != null)
            params.put("manufacturers", info.manufacturers);
        if(info.devicePattern != null)
            params.put("devicePattern", info.devicePattern);
        if(info.deviceModel != null)
            params.put("deviceModel", info.deviceModel);
        if(info.deviceType != null)
            params.put("deviceType", info.deviceType);
        // This goes through requestDatareport under "device.info.submit", like most reports.
        String json = requestDatareport("device.info.submit", params, "POST");
        Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
        try {
            response.fromJson(new JSONObject(json));
        }catch (JSONException e){
            e.printStackTrace();
        }
        if(response.getCode() == 0){
            return response.getResult();
        }
        ApiException exception = new ApiException(response.getCode(), response.getMessage(), response.getSolution());
        if(response.getSubErrors() != null){
            exception.setSubErrors(response.getSubErrors().getErrors());
        }
        throw exception;
    }

    /**
     * 上报游戏下载统计
     *
     * @param info 下载统计数据
     * @return {@link VoidResult}
     *
     */
    @SneakyThrows
    public VoidResult submitGameDown(DowngameInfo info){
        RequestParams params = new RequestParams();
        // gameId is unboxed with no null check. A DowngameInfo built with a null gameId throws
        // NullPointerException here, before any request is sent.
        params.put("gameId", info.gameId.intValue(), true);
        // gameVersion cannot be null when set through the constructor, because it arrives as an
        // int and is boxed. It is sent with the two-argument put.
        params.put("gameVersion", info.gameVersion.intValue());
        if(info.uid != null)
            params.put("uid", info.uid.intValue());
        if(info.phoneIdentifier != null)
            params.put("phoneIdentifier", info.phoneIdentifier);
        if(info.phoneModel != null)
            params.put("phoneModel", info.phoneModel);
        if(info.itemNo != null)
            params.put("itemNo", info.itemNo);
        // The enum constant itself is not sent, only its value string, so SUCCESSED goes out as
        // "1" and FAILED as "2".
        if(info.downStatus != null)
            params.put("downStatus", info.downStatus.value);
        if(info.downApn != null)
            params.put("downApn", info.downApn);
        if(info.failCause != null)
            params.put("failCause", info.failCause);
        // startTime, endTime, fileSize, uploadSpeed and uploadTime are free strings passed through
        // untouched. This method applies no format or unit to them, so callers must supply them in
        // whatever form the server accepts.
        if(info.startTime != null)
            params.put("startTime", info.startTime);
        if(info.endTime != null)
            params.put("endTime", info.endTime);
        if(info.fileSize != null)
            params.put("fileSize", info.fileSize);
        if(info.uploadSpeed != null)
            params.put("uploadSpeed", info.uploadSpeed);
        if(info.uploadTime != null)
            params.put("uploadTime", info.uploadTime);
        if(info.ip != null)
            params.put("ip", info.ip);
        // These coordinates are strings and are sent with no numeric parsing, unlike the Double
        // coordinates in submitAppStart.
        if(info.lng != null)
            params.put("lng", info.lng);
        if(info.lat != null)
            params.put("lat", info.lat);
        if(info.downState != null)
            params.put("downState", info.downState);
        // Any exception from reading sConfig.channel or adding it is caught and ignored here, so
        // the download report is still sent. The other methods make the same call with no guard.
        try{
            params.put("channel", sConfig.channel);
        }catch (Exception e){

        }
        // This is the one report routed through requestDownload instead of requestDatareport,
        // under "user.downgame.downgamereport". How the two helpers differ is settled in the
        // superclass.
        String json = requestDownload("user.downgame.downgamereport", params, "POST");
        Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
        try {
            response.fromJson(new JSONObject(json));
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The success check and ApiException handling below match the other submit methods.
        if(response.getCode() == 0){
            return response.getResult();
        }
        ApiException exception = new ApiException(response.getCode(), response.getMessage(), response.getSolution());
        if(response.getSubErrors() != null){
            exception.setSubErrors(response.getSubErrors().getErrors());
        }
        throw exception;
    }

    /**
     * 游戏安装
     *
     * @param info 安装数据
     * @return {@link VoidResult}
     *
     */
    @SneakyThrows
    public VoidResult submitGameInstall(GameInfo info){
        // Install shares GameInfo with start and uninstall but differs in one parameter,
        // gameVersion.
        RequestParams params = new RequestParams();
        params.put("gameId", info.gameId.intValue(), true);
        // Install is the only game report that sends gameVersion. Start and uninstall leave it out
        // even though every GameInfo carries one from its constructor.
        params.put("gameVersion", info.gameVersion.intValue());
        if(info.uid != null)
            params.put("uid", info.uid.intValue());
        if(info.phoneIdentifier != null)
            params.put("phoneIdentifier", info.phoneIdentifier);
        if(info.phoneModel != null)
            params.put("phoneModel", info.phoneModel);
        if(info.itemNo != null)
            params.put("itemNo", info.itemNo);
        params.put("channel", sConfig.channel);
        // The method name "game.install.submit" routes this report through requestDatareport.
        String json = requestDatareport("game.install.submit", params, "POST");
        Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
        try {
            response.fromJson(new JSONObject(json));
        }catch (JSONException e){
            e.printStackTrace();
        }
        if(response.getCode() == 0){
            return response.getResult();
        }
        ApiException exception = new ApiException(response.getCode(), response.getMessage(), response.getSolution());
        if(response.getSubErrors() != null){
            exception.setSubErrors(response.getSubErrors().getErrors());
        }
        throw exception;
    }

    /**
     * 游戏启动
     *
     * @param info 游戏启动数据
     * @return {@link VoidResult}
     *
     */
    @SneakyThrows
    public VoidResult submitGameStart(GameInfo info){
        RequestParams params = new RequestParams();
        // The same gameId rule as the download report applies: a null gameId throws
        // NullPointerException before the request is built further.
        params.put("gameId", info.gameId.intValue(), true);
        if(info.uid != null)
            params.put("uid", info.uid.intValue());
        if(info.phoneIdentifier != null)
            params.put("phoneIdentifier", info.phoneIdentifier);
        if(info.phoneModel != null)
            params.put("phoneModel", info.phoneModel);
        if(info.itemNo != null)
            params.put("itemNo", info.itemNo);
        params.put("channel", sConfig.channel);
        // The method name "game.start.submit" routes this report.
        String json = requestDatareport("game.start.submit", params, "POST");
        Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
        try {
            response.fromJson(new JSONObject(json));
        }catch (JSONException e){
            e.printStackTrace();
        }
        if(response.getCode() == 0){
            return response.getResult();
        }
        ApiException exception = new ApiException(response.getCode(), response.getMessage(), response.getSolution());
        if(response.getSubErrors() != null){
            exception.setSubErrors(response.getSubErrors().getErrors());
        }
        throw exception;
    }

    /**
     * 游戏卸载
     *
     * @param info 游戏数据
     * @return {@link VoidResult}
     *
     */
    @SneakyThrows
    public VoidResult submitGameUninstall(GameInfo info){
        // Uninstall sends exactly the same fields as start. Only the method name at the request
        // call differs.
        RequestParams params = new RequestParams();
        params.put("gameId", info.gameId.intValue(), true);
        if(info.uid != null)
            params.put("uid", info.uid.intValue());
        if(info.phoneIdentifier != null)
            params.put("phoneIdentifier", info.phoneIdentifier);
        if(info.phoneModel != null)
            params.put("phoneModel", info.phoneModel);
        if(info.itemNo != null)
            params.put("itemNo", info.itemNo);
        params.put("channel", sConfig.channel);
        // The method name "game.uninstall.submit" distinguishes this report from the start report,
        // which has identical parameters.
        String json = requestDatareport("game.uninstall.submit", params, "POST");
        Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
        try {
            response.fromJson(new JSONObject(json));
        }catch (JSONException e){
            e.printStackTrace();
        }
        if(response.getCode() == 0){
            return response.getResult();
        }
        ApiException exception = new ApiException(response.getCode(), response.getMessage(), response.getSolution());
        if(response.getSubErrors() != null){
            exception.setSubErrors(response.getSubErrors().getErrors());
        }
        throw exception;
    }

    /**
     * Builder for an activation report. The constructor takes the one info field submitAppActivate
     * always sends, and each setter stores one optional field and returns this so calls can be
     * chained. The fields are package-private and are read directly by submitAppActivate.
     */
    public static class AppActivateInfo {

        String systemVersion;
        String resolution;
        String phoneModel;
        String sequence;
        String cpuModel;
        String mcc;
        String mnc;
        String imei;
        String imsi;
        String itemNo;
        String phoneIdentifier;
        String operator;
        String network;
        /**
         * apkVersion is the only non-string field in this builder; it is sent as an int.
         */
        Integer apkVersion;

        /**
         * No validation happens here. A null systemVersion is stored and later handed to the
         * three-argument put unchanged.
         */
        public AppActivateInfo(String systemVersion){
            this.systemVersion= systemVersion;
        }

        
        /**
         * Setters overwrite, so calling one twice keeps the last value. Passing null clears the
         * field, and it is then left out of the request.
         */
        public AppActivateInfo apkVersion(Integer apkVersion) {
            this.apkVersion = apkVersion;
            return this;
        }
        
        public AppActivateInfo cpuModel(String cpuModel) {
            this.cpuModel = cpuModel;
            return this;
        }
        
        public AppActivateInfo imei(String imei) {
            this.imei = imei;
            return this;
        }
        
        public AppActivateInfo imsi(String imsi) {
            this.imsi = imsi;
            return this;
        }
        
        public AppActivateInfo itemNo(String itemNo) {
            this.itemNo = itemNo;
            return this;
        }
        
        public AppActivateInfo mcc(String mcc) {
            this.mcc = mcc;
            return this;
        }
        
        public AppActivateInfo mnc(String mnc) {
            this.mnc = mnc;
            return this;
        }
        
        public AppActivateInfo network(String network) {
            this.network = network;
            return this;
        }
        
        public AppActivateInfo operator(String operator) {
            this.operator = operator;
            return this;
        }
        
        public AppActivateInfo phoneIdentifier(String phoneIdentifier) {
            this.phoneIdentifier = phoneIdentifier;
            return this;
        }
        
        public AppActivateInfo phoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
            return this;
        }
        
        public AppActivateInfo resolution(String resolution) {
            this.resolution = resolution;
            return this;
        }
        
        public AppActivateInfo sequence(String sequence) {
            this.sequence = sequence;
            return this;
        }
        
    }

    /**
     * Builder read by submitAppStart. packageName is fixed at construction and has no setter; the
     * remaining fields are optional.
     */
    public static class AppInfo {

        String packageName;
        Integer uid;
        String phoneIdentifier;
        String phoneModel;
        String itemNo;
        /**
         * Stored boxed so that null can mean "not given". submitAppStart unboxes only non-null
         * values.
         */
        Double lng;
        Double lat;

        /**
         * The constructor is the only way to set packageName, which is always passed to the
         * request.
         */
        public AppInfo(String packageName){
            this.packageName= packageName;
        }

        
        public AppInfo itemNo(String itemNo) {
            this.itemNo = itemNo;
            return this;
        }
        
        public AppInfo lat(Double lat) {
            this.lat = lat;
            return this;
        }
        
        public AppInfo lng(Double lng) {
            this.lng = lng;
            return this;
        }
        
        public AppInfo phoneIdentifier(String phoneIdentifier) {
            this.phoneIdentifier = phoneIdentifier;
            return this;
        }
        
        public AppInfo phoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
            return this;
        }
        
        public AppInfo uid(Integer uid) {
            this.uid = uid;
            return this;
        }
        
    }

    /**
     * Builder read by submitAppCollapse. packageVersion has no setter and is set only by the
     * constructor.
     */
    public static class CollapseInfo {

        String packageVersion;
        Integer uid;
        String phoneIdentifier;
        String phoneModel;
        String javaSign;
        String itemNo;

        /**
         * packageVersion is stored without checks and later always passed to the three-argument
         * put.
         */
        public CollapseInfo(String packageVersion){
            this.packageVersion= packageVersion;
        }

        
        public CollapseInfo itemNo(String itemNo) {
            this.itemNo = itemNo;
            return this;
        }
        
        public CollapseInfo javaSign(String javaSign) {
            this.javaSign = javaSign;
            return this;
        }
        
        public CollapseInfo phoneIdentifier(String phoneIdentifier) {
            this.phoneIdentifier = phoneIdentifier;
            return this;
        }
        
        public CollapseInfo phoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
            return this;
        }
        
        public CollapseInfo uid(Integer uid) {
            this.uid = uid;
            return this;
        }
        
    }

    /**
     * Builder read by submitDeviceInfo. It has no required field, so each value is optional and
     * sent only when non-null.
     */
    public static class DeviceInfo {

        String deviceVersion;
        String hardwareVersion;
        String productId;
        String deviceName;
        String manufacturers;
        String devicePattern;
        String deviceModel;
        String deviceType;

        /**
         * This constructor sets nothing, leaving all eight fields null until setters are called.
         */
        public DeviceInfo(){
        }

        
        public DeviceInfo deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }
        
        public DeviceInfo deviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }
        
        public DeviceInfo devicePattern(String devicePattern) {
            this.devicePattern = devicePattern;
            return this;
        }
        
        public DeviceInfo deviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }
        
        public DeviceInfo deviceVersion(String deviceVersion) {
            this.deviceVersion = deviceVersion;
            return this;
        }
        
        public DeviceInfo hardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
            return this;
        }
        
        public DeviceInfo manufacturers(String manufacturers) {
            this.manufacturers = manufacturers;
            return this;
        }
        
        public DeviceInfo productId(String productId) {
            this.productId = productId;
            return this;
        }
        
    }

    /**
     * Builder for a download report read by submitGameDown. gameId and gameVersion come from the
     * constructor; all other fields are optional strings, or the DOWN_STATUS enum, and are sent
     * only when non-null.
     */
    public static class DowngameInfo {

        /**
         * Maps a download outcome to the code string sent under the key downStatus.
         */
        public enum DOWN_STATUS {
            SUCCESSED("1"),
            FAILED("2"),
            ;
            /**
             * This is what submitGameDown puts into the request in place of the constant.
             */
            public final String value;

            DOWN_STATUS(String value){
                this.value = value;
            }
        }

        Integer uid;
        String phoneIdentifier;
        String phoneModel;
        String itemNo;
        Integer gameId;
        Integer gameVersion;
        /**
         * downStatus and downState are separate fields sent under separate keys. downState is a
         * free string with no enum behind it.
         */
        DOWN_STATUS downStatus;
        String downApn;
        String failCause;
        String startTime;
        String endTime;
        String fileSize;
        String uploadSpeed;
        String uploadTime;
        String ip;
        /**
         * Kept as strings and sent verbatim, unlike the Double coordinates in AppInfo.
         */
        String lng;
        String lat;
        String downState;

        /**
         * gameId is a boxed Integer and can be null, while gameVersion is an int and cannot. No
         * setters exist for either, so both are fixed at construction.
         */
        public DowngameInfo(Integer gameId, int gameVersion){
            this.gameId= gameId;
            this.gameVersion= gameVersion;
        }

        
        public DowngameInfo downApn(String downApn) {
            this.downApn = downApn;
            return this;
        }
        
        public DowngameInfo downState(String downState) {
            this.downState = downState;
            return this;
        }
        
        public DowngameInfo downStatus(DOWN_STATUS downStatus) {
            this.downStatus = downStatus;
            return this;
        }
        
        public DowngameInfo endTime(String endTime) {
            this.endTime = endTime;
            return this;
        }
        
        public DowngameInfo failCause(String failCause) {
            this.failCause = failCause;
            return this;
        }
        
        public DowngameInfo fileSize(String fileSize) {
            this.fileSize = fileSize;
            return this;
        }
        
        public DowngameInfo ip(String ip) {
            this.ip = ip;
            return this;
        }
        
        public DowngameInfo itemNo(String itemNo) {
            this.itemNo = itemNo;
            return this;
        }
        
        public DowngameInfo lat(String lat) {
            this.lat = lat;
            return this;
        }
        
        public DowngameInfo lng(String lng) {
            this.lng = lng;
            return this;
        }
        
        public DowngameInfo phoneIdentifier(String phoneIdentifier) {
            this.phoneIdentifier = phoneIdentifier;
            return this;
        }
        
        public DowngameInfo phoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
            return this;
        }
        
        public DowngameInfo startTime(String startTime) {
            this.startTime = startTime;
            return this;
        }
        
        public DowngameInfo uid(Integer uid) {
            this.uid = uid;
            return this;
        }
        
        public DowngameInfo uploadSpeed(String uploadSpeed) {
            this.uploadSpeed = uploadSpeed;
            return this;
        }
        
        public DowngameInfo uploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
            return this;
        }
        
    }

    /**
     * Builder shared by submitGameInstall, submitGameStart and submitGameUninstall. Each of those
     * methods reads the subset of fields it needs.
     */
    public static class GameInfo {

        Integer uid;
        String phoneIdentifier;
        String phoneModel;
        String itemNo;
        Integer gameId;
        /**
         * Read only by submitGameInstall, and set only through the constructor.
         */
        Integer gameVersion;

        /**
         * As in DowngameInfo, a null gameId is accepted here but fails when a submit method
         * unboxes it.
         */
        public GameInfo(Integer gameId, int gameVersion){
            this.gameId= gameId;
            this.gameVersion= gameVersion;
        }

        
        public GameInfo itemNo(String itemNo) {
            this.itemNo = itemNo;
            return this;
        }
        
        public GameInfo phoneIdentifier(String phoneIdentifier) {
            this.phoneIdentifier = phoneIdentifier;
            return this;
        }
        
        public GameInfo phoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
            return this;
        }
        
        /**
         * Passing null clears the uid, so the submit methods leave it out of the request.
         */
        public GameInfo uid(Integer uid) {
            this.uid = uid;
            return this;
        }
        
    }

}
