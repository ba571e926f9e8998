// Stand-in for the Umeng game analytics back-end (UMGameAgent): it keeps every call in MobclickAgent.received.
package com.umeng.analytics.game;

import android.content.Context;

import static com.umeng.analytics.MobclickAgent.keep;

public final class UMGameAgent {
    public static void init(Context context) {
        keep("UMGameAgent.init");
    }

    public static void startLevel(String level) {
        keep("startLevel", level);
    }

    public static void failLevel(String level) {
        keep("failLevel", level);
    }

    public static void finishLevel(String level) {
        keep("finishLevel", level);
    }

    public static void setPlayerLevel(int level) {
        keep("setPlayerLevel", level);
    }

    public static void pay(double money, double coin, int source) {
        keep("pay", money, coin, source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        keep("pay", money, item, number, price, source);
    }

    public static void bonus(double coin, int trigger) {
        keep("bonus", coin, trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        keep("bonus", item, number, price, trigger);
    }

    public static void use(String item, int number, double price) {
        keep("use", item, number, price);
    }

    public static void buy(String item, int number, double price) {
        keep("buy", item, number, price);
    }
}
