/*
 * Reads an order, a weight and a name from JSON and makes items sortable by weight. The order
 * value is stored but plays no part in the comparison.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class RankedItem implements Comparable<RankedItem>, Serializable {
    private int order;
    private int weight;
    private String name;

    public RankedItem(JSONObject json) {
        order = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 77),
				json);
        weight = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 18),
				json);
        name = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 67),
				json);
    }


    public int getWeight() {
        return weight;
    }

    public int getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 120) + order
                + StringDecoder2.decode(new byte[]{}, 76) + weight + "'"
                + StringDecoder2.decode(new byte[]{}, 30) + name + "'}";
    }

    @Override
    public int compareTo(RankedItem o) {
        // Sorting ascends by weight: weight 3 against 7 gives -4, so the lighter item comes first.
        // Equal weights compare as 0, whatever the order or name.
        return this.getWeight() - o.getWeight();
    }
}
