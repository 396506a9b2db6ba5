/*
 * Describes a rectangle by its left and top corner, width, height and a tolerance, all read as
 * ints from JSON, and tests whether a rectangle given by its edges matches it. contains converts
 * the edges into a width and height, then accepts either an exact match or a match where all four
 * values lie within the tolerance.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public class ClickArea2 implements Serializable {
    private int x;
    private int y;
    private int width;
    private int height;
    private int tolerance;

    /**
     * Compares the boxed Integer values with Objects.equals, which gives the same result as
     * comparing the ints directly.
     */
    private boolean matchesExactly(int left, int top, int areaWidth, int areaHeight) {
        return Objects.equals(Integer.valueOf(this.x), Integer.valueOf(left)) && Objects.equals(Integer.valueOf(this.y), Integer.valueOf(top)) && Objects.equals(Integer.valueOf(this.width), Integer.valueOf(areaWidth)) && Objects.equals(Integer.valueOf(this.height), Integer.valueOf(areaHeight));
    }

    /**
     * All four differences must be within the tolerance. Example: area (10, 10, 100, 50) with
     * tolerance 3 and a query of (12, 9, 103, 50) gives differences 2, 1, 3 and 0, so it matches;
     * a width of 104 gives a difference of 4, so it fails.
     */
    private boolean matchesWithinTolerance(int left, int top, int areaWidth, int areaHeight) {
        return Math.abs(this.x - left) <= this.tolerance && Math.abs(this.y - top) <= this.tolerance && Math.abs(this.width - areaWidth) <= this.tolerance && Math.abs(this.height - areaHeight) <= this.tolerance;
    }

    public ClickArea2(JSONObject jSONObject) {
        this.x = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 120), jSONObject);
        this.y = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 220), jSONObject);
        this.width = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 20), jSONObject);
        this.height = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 250), jSONObject);
        this.tolerance = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 113), jSONObject);
    }

    // True when the given bounds match this area exactly or within the tolerance
    public boolean contains(int left, int top, int right, int bottom) {
        // Inverted edges are rejected before any comparison. Equal edges give a zero width or
        // height, and that rectangle is still compared.
        if (right < left || bottom < top) {
            return false;
        }
        // Example: left 10 and right 110 give a width of 100.
        int areaWidth = Math.abs(right - left);
        int areaHeight = Math.abs(bottom - top);
        if (!matchesExactly(left, top, areaWidth, areaHeight) && !matchesWithinTolerance(left, top, areaWidth, areaHeight)) {
            return false;
        }
        return true;
    }
}
