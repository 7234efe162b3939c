/*
 * Holds the logged-in user's account record together with a list of linked third-party platform
 * entries, and converts both to and from JSON. The string constructor and updateData parse the
 * same keys, rebuild the nested PlatformInfo list from the platforms array, set userId from the
 * account id and reset username. toJsonObject writes the fields back out and adds the nested list
 * inline. Parse errors are logged and swallowed, leaving fields at whatever they held before the
 * failing step.
 */
package com.u8.sdk.entity;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.GUtils;
import com.u8.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户信息
 *
 */
public class U8UserInfo {

    /**
     * Starts at 0 only for the no-argument constructor; the boxed Integer fields below stay null
     * there until set.
     */
    private Long accountId = 0L;        // 用户账号ID
    private Integer channelId;              // 渠道ID
    private String deviceId;                // 设备ID
    private String extension;
    private Integer gameId;                 //游戏ID
    private String platformType;            // 平台类型
    private Integer visitor;                // 是否游客
    private String token;                   // 用户访问凭证
    private Integer is_first_pay;        // 用户是否首次支付
    private String register_time;        // 用户注册时间
    private String platform;
    private String gl_id;                   // Gl-ID
    private String avatar;                  //头像
    private String nickname;                //昵称
    /**
     * -1 holds only on an object built with the no-argument constructor; parsing uses optInt
     * without a default, so a missing loginState key gives 0.
     */
    private int loginState = -1;        //用户登录状态
    private boolean isBackHomePage = false;
    /**
     * Initialised here so the parsers can clear and refill it. setPlatformLists can replace it,
     * including with null, which getPlatformLists then swaps for a new empty list.
     */
    private List<PlatformInfo> platformLists = new ArrayList<>();
    private int is_realname;            //是否实名
    private int age;
    private long current_time;
    private boolean isUUID;

    /**
     * userId and username are not read from JSON; each parse sets userId to the parsed account id
     * and username to the empty string.
     */
    private Long userId;
    private String username;
    /**
     * Held only in memory: no parser reads it and toJsonObject does not write it.
     */
    private String wxUserData;

    /**
     * One linked third-party account: four strings parsed from and written to JSON under the same
     * keys as its fields.
     */
    public static class PlatformInfo {

        private String platform_type;    // 第三方平台类型
        private String platform_id;    // 第三方平台ID
        private String avatar;
        private String nickname;

        public PlatformInfo() {
        }

        /**
         * 从 JSON 字符串解析
         */
        public PlatformInfo(String entity) {
            // optString without a default returns "" for a missing key. A string that isn't a JSON
            // object, including the text null, fails in the JSONObject constructor, and the catch
            // leaves all four fields null.
            try {
                LogUtil.d("开始解析:" + entity);
                JSONObject json = new JSONObject(entity);

                this.platform_type = json.optString("platform_type");
                this.platform_id = json.optString("platform_id");
                this.avatar = json.optString("avatar");
                this.nickname = json.optString("nickname");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("取值异常:" + e.getMessage());
            }
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPlatform_id() {
            return platform_id;
        }

        public String getPlatform_type() {
            return platform_type;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPlatform_id(String platform_id) {
            this.platform_id = platform_id;
        }

        public void setPlatform_type(String platform_type) {
            this.platform_type = platform_type;
        }

        // 转换为 JSONObject
        public JSONObject toJsonObject() {
            // Returns null rather than a partial object if a put throws; null fields are omitted
            // because put with a null value removes the key. The outer toJsonObject builds the
            // same four keys inline instead of calling this.
            JSONObject entity = new JSONObject();
            try {
                entity.put("platform_type", this.platform_type);
                entity.put("platform_id", this.platform_id);
                entity.put("avatar", this.avatar);
                entity.put("nickname", this.nickname);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return entity;
        }

        /**
         * Same parsing as the string constructor, applied to an existing entry: on success every
         * field is overwritten and missing keys become "", while malformed input changes nothing.
         */
        public void updateData(String entity) {
            try {
                LogUtil.d("开始解析:" + entity);
                JSONObject json = new JSONObject(entity);

                this.platform_type = json.optString("platform_type");
                this.platform_id = json.optString("platform_id");
                this.avatar = json.optString("avatar");
                this.nickname = json.optString("nickname");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("取值异常:" + e.getMessage());
            }

        }
    }

    public U8UserInfo() {
    }

    /***
     * 从 JSON 字符串解析
     */
    public U8UserInfo(String entity) {
        // There is no null or blank check here: a null or malformed string throws from the
        // JSONObject constructor, caught below, and every field keeps its initial value. Once
        // parsing succeeds the opt getters do not throw, so the boxed Integer fields become 0 for
        // missing keys.
        try {
            JSONObject json = new JSONObject(entity);
            this.accountId = json.optLong("account_id");
            this.channelId = json.optInt("channel_id");
            this.deviceId = json.optString("device_id");
            this.extension = json.optString("extension");
            this.gameId = json.optInt("game_id");
            this.platformType = json.optString("platform_type");
            this.visitor = json.optInt("visitor");
            this.token = json.optString("token");
            this.is_first_pay = json.optInt("is_first_pay");
            this.isBackHomePage = json.optBoolean("isBackHomePage");
            this.register_time = json.optString("register_time");
            this.platform = json.optString("platform");
            this.gl_id = json.optString("gl_id");
            this.avatar = json.optString("avatar");
            this.nickname = json.optString("nickname");
            this.loginState = json.optInt("loginState");
            this.loginState = json.optInt("loginState");
            this.is_realname = json.optInt("is_realname");
            this.age = json.optInt("age");
            this.current_time = json.optLong("current_time");
            // isUUID is not read from JSON; it is recomputed from the device on every parse, so a
            // value written by toJsonObject is ignored when read back.
            this.isUUID = GUtils.isDeviceUUID();

            // The list is cleared before refilling, so repeated parses never accumulate entries.
            // Each array element is turned back into text and parsed by PlatformInfo; an element
            // that is not an object still adds an entry with null fields, because PlatformInfo
            // swallows its own parse failure. A missing platforms key leaves the list empty.
            JSONArray jsonList = json.optJSONArray("platforms");
            platformLists.clear();
            if (jsonList != null) {
                for (int i = 0; i < jsonList.length(); i++) {
                    PlatformInfo platformInfo = new PlatformInfo(jsonList.opt(i).toString());
                    platformLists.add(platformInfo);
                }
            }

            this.userId = accountId;
            this.username = "";

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("构造方法 取值异常:" + e.getMessage());
        }
    }

    public Long getAccountId() {
        return accountId;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExtension() {
        return extension;
    }

    public Integer getGameId() {
        return gameId;
    }

    public String getGl_id() {
        return gl_id;
    }

    public Integer getIs_first_pay() {
        return is_first_pay;
    }

    public int getIs_realname() {
        return is_realname;
    }

    public int getLoginState() {
        return loginState;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Replaces a null list, as left by setPlatformLists(null), with a new empty one, so callers
     * can add to the result directly; the returned list is the live field.
     */
    public List<PlatformInfo> getPlatformLists() {
        if (platformLists == null)
            platformLists = new ArrayList<PlatformInfo>();
        return platformLists;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getRegister_time() {
        return register_time;
    }

    public String getToken() {
        return token;
    }


    public Long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public Integer getVisitor() {
        return visitor;
    }

    public boolean isBackHomePage() {
        return isBackHomePage;
    }

    public boolean isUUID() {
        return isUUID;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackHomePage(boolean backHomePage) {
        isBackHomePage = backHomePage;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public void setGl_id(String gl_id) {
        this.gl_id = gl_id;
    }

    public void setIs_first_pay(Integer is_first_pay) {
        this.is_first_pay = is_first_pay;
    }

    public void setIs_realname(int is_realname) {
        this.is_realname = is_realname;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformLists(List<PlatformInfo> platformLists) {
        this.platformLists = platformLists;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUUID(boolean UUID) {
        isUUID = UUID;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVisitor(Integer visitor) {
        this.visitor = visitor;
    }

    public String getWxUserData() {
        return wxUserData;
    }

    public void setWxUserData(String wxUserData) {
        this.wxUserData = wxUserData;
    }

    // 转换为 JSONObject
    public JSONObject toJsonObject() {
        // Keys mostly mirror the parsers, but username, userId and isUUID are written without
        // being read back, and wxUserData is not written. Null fields are dropped, since put with
        // a null value removes the key. Any exception returns null instead of a partial object, so
        // callers must check for null.
        JSONObject entity = new JSONObject();
        try {
            entity.put("account_id", this.accountId);
            entity.put("channel_id", this.channelId);
            entity.put("device_id", this.deviceId);
            entity.put("extension", this.extension);
            entity.put("game_id", this.gameId);
            entity.put("platform_type", this.platformType);
            entity.put("is_first_pay", this.is_first_pay);
            entity.put("username", this.username);
            entity.put("userId", this.userId);
            entity.put("gl_id", this.gl_id);
            entity.put("token", this.token);
            entity.put("isBackHomePage", this.isBackHomePage);
            entity.put("register_time", this.register_time);
            entity.put("platform", this.platform);
            entity.put("visitor", this.visitor);
            entity.put("nickname", this.nickname);
            entity.put("avatar", this.avatar);
            entity.put("loginState", this.loginState);

            // Each entry is rebuilt with the same four keys PlatformInfo.toJsonObject uses, so the
            // platforms array parses back through the PlatformInfo string constructor.
            JSONArray jsonLists = new JSONArray();
            for (PlatformInfo platformInfo : platformLists) {
                JSONObject pLists = new JSONObject();
                pLists.put("platform_type", platformInfo.getPlatform_type());
                pLists.put("platform_id", platformInfo.getPlatform_id());
                pLists.put("avatar", platformInfo.getAvatar());
                pLists.put("nickname", platformInfo.getNickname());
                jsonLists.put(pLists);
            }
            entity.put("platforms", jsonLists);
            entity.put("is_realname", this.is_realname);
            entity.put("age", this.age);
            entity.put("isUUID", this.isUUID);
            entity.put("current_time", this.current_time);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return entity;
    }

    /**
     * Refills this object from a JSON string with the same keys as the string constructor, except
     * that isBackHomePage is not read and keeps its current value. Missing keys reset fields to 0
     * or "", and malformed input changes nothing because the JSONObject constructor fails first.
     */
    public void updateData(String entity) {
        try {
            LogUtil.d("开始解析:" + entity);
            JSONObject json = new JSONObject(entity);

            this.accountId = json.optLong("account_id");
            this.channelId = json.optInt("channel_id");
            this.deviceId = json.optString("device_id");
            this.extension = json.optString("extension");
            this.gameId = json.optInt("game_id");
            this.platformType = json.optString("platform_type");
            this.visitor = json.optInt("visitor");
            this.token = json.optString("token");
            this.is_first_pay = json.optInt("is_first_pay");
            this.register_time = json.optString("register_time");
            this.platform = json.optString("platform");
            this.gl_id = json.optString("gl_id");
            this.avatar = json.optString("avatar");
            this.nickname = json.optString("nickname");
            this.loginState = json.optInt("loginState");
            this.is_realname = json.optInt("is_realname");
            this.age = json.optInt("age");
            this.current_time = json.optLong("current_time");
            // Needs U8SDK to hold a context. If this throws, the fields above are already updated
            // while the platform list, userId and username keep their old values. The flag is true
            // when the id returned by GUtils.getAndroidId contains the run of zeros in this
            // literal.
            this.isUUID = GUtils.getAndroidId(U8SDK.getInstance().getContext()).contains("000000000000");

            JSONArray jsonList = json.optJSONArray("platforms");
            platformLists.clear();
            if (jsonList != null) {
                for (int i = 0; i < jsonList.length(); i++) {
                    PlatformInfo platformInfo = new PlatformInfo(jsonList.opt(i).toString());
                    platformLists.add(platformInfo);
                }
            }

            // userId always follows account_id, so after a parse the two hold the same value, and
            // any earlier setUserId or setUsername is discarded.
            this.userId = accountId;
            this.username = "";

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("updateData 取值异常:" + e.getMessage());
        }
    }
}
