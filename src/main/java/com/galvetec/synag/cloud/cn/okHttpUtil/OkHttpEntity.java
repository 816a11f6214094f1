/*
 * Holds the values of one cloud request, with constructors for groups, device lists, authorization
 * codes and saved records. Each constructor sets only the fields its request needs and leaves the
 * rest null. The object fields stay null rather than 0, which keeps unset values distinct from
 * zero.
 */
package com.galvetec.synag.cloud.cn.okHttpUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What one cloud request carries. appId and token go into the request headers; every other field
 * that is set goes into the JSON body under its own name.
 */
public class OkHttpEntity {
    /**
     * transient keeps these two fields out of serialization, so they never end up in the JSON
     * body.
     */
    transient String appId;
    transient String token;

    // group service
    private String product_key;
    private String group_name;
    private String group_id;
    private ArrayList<String> dids;
    /**
     * Filled only through setAttrs.
     */
    private ConcurrentHashMap<String, Object> attrs;

    // vendor services (authorization codes, QR-code records)
    private String type;
    /**
     * Boxed types let an unset number stay null, so it is not sent as 0.
     */
    private Integer schema;
    private String data;
    private String key;
    private Integer id;
    private Integer version;
    private Integer expire;

    public OkHttpEntity(String appId, String token) {
        this.appId = appId;
        this.token = token;
    }

    /** A new group of this product (or, for a rename, the group's id and its new name). */
    public OkHttpEntity(String appId, String token, String product_key, String group_name) {
        this(appId, token);
        this.product_key = product_key;
        this.group_name = group_name;
    }

    public OkHttpEntity(String appId, String token, String group_id) {
        this(appId, token);
        this.group_id = group_id;
    }

    public OkHttpEntity(String appId, String token, ArrayList<String> dids) {
        this(appId, token);
        this.dids = dids;
    }

    /** An authorization code of this type, valid for expire days (0: no end). */
    public OkHttpEntity(String appId, String token, String type, int expire) {
        this(appId, token);
        this.type = type;
        this.expire = expire;
    }

    /** Saves a record: device type, schema (0 manual, 1 auto), data, the service's key. */
    public OkHttpEntity(String type, Integer schema, String data, String key, int version) {
        this.type = type;
        this.schema = schema;
        this.data = data;
        this.key = key;
        this.version = version;
    }

    /** Asks for the record saved under this enquire id. */
    public OkHttpEntity(Integer id, String key, int version) {
        this.id = id;
        this.key = key;
        this.version = version;
    }

    /**
     * The raw map type is accepted as given and assigned to the typed field unchecked.
     */
    public void setAttrs(ConcurrentHashMap attrs) {
        this.attrs = attrs;
    }
}
