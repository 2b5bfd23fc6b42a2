/*
 * Base class for every API client. It holds the one static configuration that all clients share,
 * and it builds, signs and sends requests. A subclass fills a RequestParams, picks a requestXxx
 * helper by service, and that helper chooses a URL and calls request. request adds the common
 * signed fields, the signature and an optional base-URL rewrite, then returns the raw reply text
 * for the subclass to parse. init must run before any request, because request reads locale and
 * source from sConfig.
 */
package com.calmevia.sdk.api;

import android.util.Log;

import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.http.HttpUtils;
import com.calmevia.sdk.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * <b>CalmeViaApi has to be initialized before use.</b>
 * </p>
 */
public class CalmeViaApi {
    private static final String LOG_TAG = CalmeViaApi.class.getSimpleName();

    private static final String ERROR_NO_INIT_CONFIG = "Need init CalmeViaApi before";
    private static final String WARNING_RE_INIT_CONFIG = "Try to initialize CalmeViaApi which had already been initialized before.";
    private static final String ERROR_INIT_CONFIG_WITH_NULL = "CalmeViaApi configuration can not be initialized with null";

    public static final String HTTPMETHOD_GET = "GET";
    public static final String HTTPMETHOD_POST = "POST";

    private static final String DOWNLOAD_URL = "http://203.0.113.10:6628/" + "down/direct";
    private static final String MESSAGE_URL = "http://203.0.113.10:6628/" + "message/direct";
    private static final String GAME_URL = "http://203.0.113.10:6628/" + "game2/direct";
    private static final String USER_URL = "http://203.0.113.10:6628/" + "user/direct";
    private static final String COLLECT_URL = "http://203.0.113.10:6628/" + "collect/direct";
    private static final String DATAREPORT_URL = "http://203.0.113.10:6628/" + "datareport/direct";

    /**
     * Static, so one init call configures every subclass instance, and a later init replaces it
     * for all of them; EventApi reads it directly.
     */
    protected static CalmeViaApiConfig sConfig;

    /**
     * Synchronized so that concurrent init calls assign the config one at a time. A second call
     * replaces the earlier config, and null is rejected before anything is stored.
     */
    public static synchronized void init(CalmeViaApiConfig config) {
        if(config == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }
        
        sConfig = config;
    }

    /**
     * Copies only the entries whose signed flag is set into a map, then signs that map with
     * SignatureUtils and a fixed key. The result covers exactly the flagged entries present at the
     * time of the call.
     */
    private static String getSign(RequestParams params) {
        Map<String, String> unsignedParams = new HashMap<String, String>();
        for(int i = 0; i < params.size(); i++) {
            if(params.isSigned(i)) {
                unsignedParams.put(params.keyAt(i), params.valueAt(i));
            }
        }
        return SignatureUtils.sign(unsignedParams, "YOUR_SIGN_KEY");
    }

    /**
     * Without init, sConfig is null and the locale line throws NullPointerException. A config
     * built without locale or source fails the same way on .value.
     */
    protected String request(String url, String method, RequestParams params, String httpMethod) {
        // These common fields are all flagged as signed, so each one is covered by the signature
        // computed below.
        params.put("messageFormat", "json", true);
        params.put("method", method, true);
        params.put("appkey", "YOUR_APP_KEY", true);
        params.put("locale", sConfig.locale.value, true);
        params.put("version", Constant.VERSION, true);
        // The timestamp changes on every call, so the signature differs for each request, even
        // when all other parameters are the same.
        params.put("timestamp", System.currentTimeMillis(), true);
        params.put("source", sConfig.source.value, true);
        // Must come after every signed put, because getSign reads only the entries present now;
        // anything added later is left out of the signature.
        params.put("sign", getSign(params));
        if (sConfig.baseUrl != null) {
            // indexOf searches from index 7, past the scheme's two slashes, so it finds the slash
            // that ends host and port. For a built-in URL ending in game2/direct, the substring is
            // game2/direct, and the result is baseUrl directly followed by it. The whole built-in
            // host is dropped.
            url = sConfig.baseUrl + url.substring(url.indexOf('/', "http://".length()) + 1);
        }

        System.out.println("zz url="+url);
        // Whatever file is stored under "pic" is handed to HttpUtils together with the parameters;
        // the reply comes back as the raw string that the callers parse as JSON.
        String rlt = HttpUtils.request(url, httpMethod,
                params, params.getFile("pic"));
        System.out.println("rlt:"+rlt);
        Log.d(LOG_TAG, "rlt:"+rlt);
        return rlt;
    }

    /**
     * Each listed method name maps to a literal URL that is the same string as GAME_URL, so every
     * branch, the fallback included, reaches the same game endpoint. Names such as game.category,
     * category.index, event.index and background.index, used by the clients here, are in the list.
     */
    protected String requestGame(String method, RequestParams params, String httpMethod ) {
    	
    	if(method.equals("index.recommend")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("index.banner")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("index.category")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("index.subject")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("category.index")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("subject.index")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("event.index")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("app.lastVersion")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("game.details")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("game.category")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("game.subject")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("game.search")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("game.searchRecommend")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("game.config")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("game.lastVersion")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("game.checkLimit")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("event.all")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else if(method.equals("background.index")) {
    		return request("http://203.0.113.10:6628/game2/direct", method, params, httpMethod);
    	}else {
    		return request(GAME_URL, method, params, httpMethod);
    	}
    	
    	
    }

    /**
     * Every points method goes to the fixed points URL, whatever its name.
     */
    protected String requestPoints(String method, RequestParams params, String httpMethod) {
        return request("http://203.0.113.20/points/direct", method, params, httpMethod);
    }
    
    /**
     * The six listed account method names go to the account URL on the second host. Every other
     * name, the user.manager.* constants for example, falls through to USER_URL.
     */
    protected String requestUser(String method, RequestParams params, String httpMethod) {
    	
    	if(method.equals("user.autoLogin")) {
    		return request("http://203.0.113.20/account/direct", method, params, httpMethod);
    	}else if(method.equals("user.signin")) {
    		return request("http://203.0.113.20/account/direct", method, params, httpMethod);
    	}else if(method.equals("user.isUserNameValid")) {
    		return request("http://203.0.113.20/account/direct", method, params, httpMethod);
    	}else if(method.equals("user.modifyUserName")) {
    		return request("http://203.0.113.20/account/direct", method, params, httpMethod);
    	}else if(method.equals("user.logout")) {
    		return request("http://203.0.113.20/account/direct", method, params, httpMethod);
    	}else if(method.equals("user.userDetail")) {
    		return request("http://203.0.113.20/account/direct", method, params, httpMethod);
    	}else {
    		return request(USER_URL, method, params, httpMethod);
    	}
    }
    
    
    protected String requestCollect(String method, RequestParams params, String httpMethod) {
        return request(COLLECT_URL, method, params, httpMethod);
    }
    
    protected String requestDownload(String method, RequestParams params, String httpMethod) {
        return request(DOWNLOAD_URL, method, params, httpMethod);
    }
    
    protected String requestDatareport(String method, RequestParams params, String httpMethod) {
        return request(DATAREPORT_URL, method, params, httpMethod);
    }
    
    protected String requestMessage(String method, RequestParams params, String httpMethod) {
        return request(MESSAGE_URL, method, params, httpMethod);
    }
    
    /**
     * Method names sent as the signed "method" parameter. The server uses them to choose the
     * operation, while the requestXxx helper decides which URL receives them.
     */
    protected static final String GAME_DETAIL = "game.details";
    protected static final String RECOMMEND_LIST = "game.list";
    protected static final String RANKING_LIST = "game.ranklist.list";
    /**
     * Holds the same name as RANKING_LIST, so a category game list and a ranking list send the
     * same method to the server.
     */
    protected static final String CATEGORY_GAME_LIST = "game.ranklist.list";
    protected static final String GAME_SEARCH = "game.search";
    protected static final String SEARCH_RECOMMEND = "game.recommend.search";
    protected static final String GAME_UNINSTALL_SUBMIT = "game.uninstall.submit";
    protected static final String GAME_INSTALL_SUBMIT = "game.install.submit";
    protected static final String GAME_START_SUBMIT = "game.start.submit";
    protected static final String PLATFORM_COLLAPSE_SUBMIT = "platform.collapse.submit";
    protected static final String GAME_VERSION = "game.version.last";
    protected static final String APP_VERSION = "gameapp.version.last";
    protected static final String USER_REGISTER = "user.register";
    protected static final String GAME_COMMENT_SUBMIT = "game.comment.submit";
    protected static final String GAME_RATING_SUBMIT = "game.rating.submit";
    protected static final String RELEVANCE_LIST = "game.relevance.list";
    protected static final String DEVICE_INFO_SUBMIT = "device.info.submit";
    protected static final String APP_ACTIVATE_SUBMIT = "app.activate.submit";
    protected static final String APP_START_SUBMIT = "app.start.submit";
    protected static final String CATEGORY_LIST = "game.category.list";
    protected static final String BANNER_LIST = "game.recommend.banner.list";
    protected static final String SUBJECT_LIST = "game.subject.list";
    protected static final String SUBJECT_GAME_LIST = "game.subject.gamelist";
    protected static final String GAME_SET_PARAMETER = "game.set.parameter";
    protected static final String ACTIVITY_LIST = "game.event.list";

    protected static final String USER_DOWNLOAD_REPORT = "user.downgame.downgamereport";
    protected static final String USER_DOWNLOAD_HISTORY = "user.downgame.mydowngamelist";

    protected static final String USER_COMMON_MOBILECODE = "user.common.getmobilevcode";
    protected static final String USER_MANAGER_LOGIN = "user.manager.login";
    protected static final String USER_COMMON_LASTGAME = "user.common.lastgame";
    protected static final String USER_MANAGER_FINDUSERDETAIL = "user.manager.finduserdetail";
    protected static final String USER_MANAGER_LOGOUT = "user.manager.logOut";
    protected static final String USER_MANAGER_EMAILMOBILEEXIST = "user.manager.emailmobileexist";
    protected static final String USER_COMMON_FEEDBACK = "user.common.feedback";
    protected static final String USER_MANAGER_MODIFYUSERDETAIL = "user.manager.modifyuerdetail";
    protected static final String USER_MANAGER_CHECKNICKNAME = "user.manager.checknickname";
    protected static final String USER_COLLECT = "user.collect.mycollect";
    protected static final String USER_COLLECT_LIST = "user.collect.mycollectlist";
    protected static final String USER_UN_COLLECT = "user.collect.cancelmycollect";
    protected static final String USER_MESSAGE_LIST = "user.message.mymessagelist";
    protected static final String USER_MESSAGE_SINGLE = "user.message.singlemessage";

    protected static final String FILE_SERVERS_URL = "file.serves.url";

    private static final String URL_BASE = "http://203.0.113.10:6628/";//统一入口

    /**
     * Each enum carries the string that is sent on the wire in its value field, for example
     * SOURCE.value as the "source" parameter and RANKING_TYPE.value as "ranklistType".
     */
    public enum ACCOUNT_TYPE {
        MOBILE("1"), EMAIL("2");

        public final String value;

        private ACCOUNT_TYPE(String value) {
            this.value = value;
        }
    }

    public enum GAME_TYPE {
        /**
         * suffix holds the file extension that matches each type, next to its numeric value
         * string.
         */
        APK("1",".apk"), IPA("2",".ipa"), MPK("3",".mpk") ,OTHER("4","");

        public final String value;
        public final String suffix;
        private GAME_TYPE(String value, String suffix) {
            this.value = value;
            this.suffix = suffix;
        }
    }

    public enum LOCALE {
        /**
         * The value is sent as the signed "locale" parameter of every request.
         */
        CHINESE("zh_CN"), ENGLISH("en");

        public final String value;

        private LOCALE(String value) {
            this.value = value;
        }
    }

    public enum MESSAGE_TYPE {
        SYSTEM("1");

        public final String value;

        private MESSAGE_TYPE(String value) {
            this.value = value;
        }
    }

    public enum RANKING_TYPE {
        RECENT("1"), DOWNLOAD("2"), RECOMMEND("3"), HOT("4"), GRADE("5") ,POPULAR("6");

        public final String value;

        private RANKING_TYPE(String value) {
            this.value = value;
        }
    }

    public enum SOURCE {
        /**
         * The value from sConfig.source is sent as the signed "source" parameter of every request.
         */
        MOBILE("1"), WEB("2"), TV("3");

        public final String value;

        private SOURCE(String value) {
            this.value = value;
        }
    }

    public enum USER_TYPE {
        USER("1"), DEV("2");

        public final String value;

        private USER_TYPE(String value) {
            this.value = value;
        }
    }
}
