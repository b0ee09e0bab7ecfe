/*
 * Builds a share intent that invites a friend to the game, with a store link carrying a referral
 * code derived from the device id, and opens it through a chooser. The intent is filled in once in
 * the constructor and never changed afterwards, so each sendInvite call shows the same subject and
 * text.
 */
package com.vallalix.android.tapzoo;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.vallalix.android.tapzoo.util.DeviceId;

import java.math.BigInteger;

/**
 * Encapsulates invite a friend logic.
 * 
 */
public class InviteFriend {
    private final Context context;
    private final Intent inviteIntent = new Intent(Intent.ACTION_SEND);

    public InviteFriend(Context context) {
        this.context = context;
        inviteIntent.setType("text/html");

        inviteIntent.putExtra(Intent.EXTRA_SUBJECT,
                              "Have you played Tap Safari yet?");

        // Html.fromHtml turns the markup, including the line break and the anchor, into styled
        // text, so this extra holds a Spanned value rather than the raw HTML string.
        inviteIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("I'm having a blast playing Tap Safari on my Android phone and thought you would like it too. Come play Tap Safari with me - it's a lot of fun creating and building your own safari!<BR/>" + buildLinkHtml(context, new DeviceId().toBigInteger())));    
    }

    private String buildLinkHtml(Context context, BigInteger udid) {
        String url = buildMarketUrl(context, udid);
        return "<A HREF='" + url + "'>" + url + "</A>";
    }

    /**
     * Since not(x) equals -x-1, the number is |486096 - udid|; for example, udid 0 gives
     * "friend486096". abs keeps a minus sign out of the code.
     */
    public static String referralCode(BigInteger udid) {
        return "friend" + udid.not().add(new BigInteger("486097")).abs().toString();
    }

    public static String buildMarketUrl(Context context, BigInteger udid) {
        return ("https://market.android.com/details?id="
                + context.getPackageName() + "&referrer=" + referralCode(udid) + "_ReferFriend");
    }


    public void sendInvite() {
        context.startActivity(Intent.createChooser(inviteIntent, "Invite A Friend To Tap Safari"));
    }
}
