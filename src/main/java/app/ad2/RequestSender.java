/*
 * Passes a request's int argument, JSON body, listener and mask group unchanged to gdtadv under
 * one fixed selector, doing no work locally.
 */
package app.ad2;

import app.model.RequestListener;

import java.util.Random;

import dynamic.MaskGroup;

import org.json.JSONObject;

import yaq.gdtadv;

public class RequestSender {
    public static Random r = new Random();

    public static void send(int arg1, JSONObject json, RequestListener listener, MaskGroup masks) {
        gdtadv.getVresult(0x22f, 1, arg1, json, listener, masks);
    }
}
