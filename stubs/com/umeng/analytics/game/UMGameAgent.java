/*
 * Stand-in for Umeng's game analytics (com.umeng.analytics.game, not served): keeps each call in
 * MobclickAgent.RECORDED; nothing is sent.
 */
package com.umeng.analytics.game;

import static com.umeng.analytics.MobclickAgent.record;

/**
 * Each call only passes record a line of its name and arguments joined by spaces; Umeng's real
 * agent reports these game events to its analytics service.
 */
public class UMGameAgent {

    public static void startLevel(String level) {
        record("startLevel " + level);
    }

    public static void finishLevel(String level) {
        record("finishLevel " + level);
    }

    public static void failLevel(String level) {
        record("failLevel " + level);
    }

    public static void bonus(double coin, int source) {
        record("bonus " + coin + " " + source);
    }

    public static void bonus(String item, int num, double price, int source) {
        record("bonus " + item + " " + num + " " + price + " " + source);
    }

    public static void buy(String item, int num, double price) {
        record("buy " + item + " " + num + " " + price);
    }

    public static void use(String item, int num, double price) {
        record("use " + item + " " + num + " " + price);
    }

    public static void pay(double money, double coin, int source) {
        record("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int num, double price, int source) {
        record("pay " + money + " " + item + " " + num + " " + price + " " + source);
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel " + level);
    }
}
