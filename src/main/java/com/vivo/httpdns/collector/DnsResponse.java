/*
 * Records the result of a DNS lookup for one host, together with its per-request timing records,
 * and serializes it to JSON. Instances come only from create, which sets the host, a millisecond
 * timestamp and an empty channel. When records are present, create also takes the expire time from
 * the first record and keeps the list. Callers then fill in server IP, trace id, network type,
 * status and source through the setters before calling toJson or toString.
 */
package com.vivo.httpdns.collector;

import java.util.List;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.vivo.httpdns.log.Logger;

public class DnsResponse {
    public static final String
            KEY_EXPIRE_TIME = null,
            KEY_CHANNEL = null,
            KEY_NET_TYPE = null,
            KEY_TIMESTAMP = null,
            KEY_SOURCE = null,
            KEY_TRACE_ID = null,
            KEY_HOST = null,
            KEY_SERVER_IP = null,
            KEY_STATUS = null,
            KEY_EXTRA = null,
            KEY_RECORDS = null;
    private static final String TAG = null;
    private String channel;
    private long expireTime;
    private String netType;
    private String timestamp;
    private String host;
    private String source;
    private String traceId;
    private String serverIp;
    private List<RequestRecord> records;
    private int status;

    /**
     * Private, so create is the only way to build an instance.
     */
    private DnsResponse() {
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    /**
     * Only the first record sets expireTime and supplies the IP that the log messages show. With a
     * null or empty list, expireTime stays 0 and records stays null, and toJson then writes an
     * empty array for them.
     */
    public static DnsResponse create(String requestHost, List<RequestRecord> records) {
        DnsResponse model = new DnsResponse();
        model.host = requestHost;
        model.timestamp = String.valueOf(System.currentTimeMillis());
        model.channel = "";
        if (!(records == null || records.isEmpty())) {
            long expire = records.get(0).getTotalDuration();
            String ip = records.get(0).getIp();
            // The log switch is read once, so both logging blocks below follow the same setting
            // even if it changes while the method runs.
            boolean logEnabled = Logger.sSwitchEnabled;
            if (logEnabled) {
                String message = StringDecoder2.decode(new byte[0], 116) + ip + StringDecoder2.decode(new byte[0], 232) + expire + StringDecoder2.decode(new byte[0], 150);
                Logger.error(StringDecoder2.decode(new byte[0], 220), message);
            }
            model.expireTime = expire;
            model.records = records;
            if (logEnabled) {
                // log the timing of the first record with the matching task name
                for (RequestRecord record : records) {
                    String taskName = record.getTaskName();
                    if (StringDecoder.decodeString(new byte[0], 133).equals(taskName)) {
                        String durationMessage = StringDecoder.decodeString(new byte[0], 192) + ip + StringDecoder.decodeString(new byte[0], 22) + record.getExclusiveDuration() + StringDecoder.decodeString(new byte[0], 225);
                        Logger.error(StringDecoder2.decode(new byte[0], 204), durationMessage);
                        String remainderMessage = StringDecoder2.decode(new byte[0], 125) + ip + StringDecoder2.decode(new byte[0], 107) + (expire - record.getExclusiveDuration()) + StringDecoder.decodeString(new byte[0], 90);
                        Logger.error(StringDecoder2.decode(new byte[0], 119), remainderMessage);
                        break;
                    }
                }
            }
        }
        return model;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }

    public int getStatus() {
        return this.status;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getNetType() {
        return this.netType;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getHost() {
        return this.host;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getServerIp() {
        return this.serverIp;
    }

    public List<RequestRecord> getRecords() {
        return this.records;
    }

    /**
     * Builds the object field by field. The org.json put methods drop a key whose value is null,
     * so unset string fields such as traceId or serverIp are left out rather than written as null.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decodeString(new byte[0], 31), this.host);
            jsonObject.put(StringDecoder2.decode(new byte[0], 94), this.timestamp);
            jsonObject.put(StringDecoder2.decode(new byte[0], 169), this.channel);
            jsonObject.put(StringDecoder.decodeString(new byte[0], 214), this.netType);
            jsonObject.put(StringDecoder.decodeString(new byte[0], 223), this.status);
            jsonObject.put(StringDecoder2.decode(new byte[0], 234), this.source);
            jsonObject.put(StringDecoder.decodeString(new byte[0], 165), this.serverIp);
            jsonObject.put(StringDecoder2.decode(new byte[0], 171), this.traceId);
            jsonObject.put(StringDecoder.decodeString(new byte[0], 53), this.expireTime);
            JSONArray jsonArray = new JSONArray();
            // Each record adds its own toJson result, so the array has one element per record, in
            // list order.
            if (this.records != null) {
                for (RequestRecord requestRecord : this.records) {
                    jsonArray.put(requestRecord.toJson());
                }
            }
            jsonObject.put(StringDecoder.decodeString(new byte[0], 87), jsonArray);
        } catch (JSONException jsonException) {
            if (Logger.sVerbose) {
                Logger.error(StringDecoder.decodeString(new byte[0], 128), StringDecoder2.decode(new byte[0], 59), jsonException);
            }
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        // The records appear through the list's own toString, which formats each RequestRecord in
        // turn.
        return StringDecoder2.decode(new byte[0], 140) + this.host + "'" + StringDecoder2.decode(new byte[0], 109) + this.timestamp + "'" + StringDecoder2.decode(new byte[0], 99) + this.channel + "'" + StringDecoder.decodeString(new byte[0], 80) + this.netType + "'" + StringDecoder.decodeString(new byte[0], 158) + this.status + StringDecoder2.decode(new byte[0], 123) + this.source + "'" + StringDecoder.decodeString(new byte[0], 225) + this.serverIp + "'" + StringDecoder.decodeString(new byte[0], 18) + this.traceId + "'" + StringDecoder2.decode(new byte[0], 148) + this.expireTime + StringDecoder.decodeString(new byte[0], 226) + this.records + "}";
    }
}
