/*
 * Stores game events as strings in the local database and later uploads the pending ones to the
 * server as a JSON array. Each row is deleted only after a 2xx response. The record helpers build
 * colon-separated payloads through recordEvent. flush reads the pending rows and posts a
 * FlushRunnable to the main thread, which starts a FlushTask that calls sendEvents in the
 * background. A single lazily created instance holds the context that removeSent passes to the
 * database.
 */
package com.vallalix.android.tapzoo.analytics;

import android.content.Context;

import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.model.Achievement;
import com.vallalix.android.tapzoo.model.Animal;
import com.vallalix.android.tapzoo.model.Breeding;
import com.vallalix.android.tapzoo.model.Decoration;
import com.vallalix.android.tapzoo.model.GameClock;
import com.vallalix.android.tapzoo.model.Land;
import com.vallalix.android.tapzoo.model.MapItem;
import com.vallalix.android.tapzoo.model.Reward;
import com.vallalix.android.tapzoo.model.ShopItem;
import com.vallalix.android.tapzoo.model.ShopItemBase;
import com.vallalix.android.tapzoo.util.DeviceId;
import com.vallalix.android.tapzoo.util.Logger;
import com.vallalix.android.tapzoo.server.TapZooServer;
import com.vallalix.android.tapzoo.net.HttpRequester;
import com.vallalix.android.tapzoo.net.HttpResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

public class Analytics {
	private Context context;
	private static Analytics instance;

	protected Analytics() {
	}

	public static Analytics getInstance() {
		if(instance == null) {
			instance = new Analytics();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void store(String payload) {
		GameDatabaseHelper.getExistingInstance().addAnalyticsEvent(payload);
	}

	public Analytics recordEvent(String event) {
		// Integer division drops the milliseconds, so 12999 ms becomes 12 and the stored row reads
		// "12:" followed by the event text.
		long seconds = GameClock.getTimeInMillis() / 1000;

		store(seconds + ":" + event);
		return this;
	}

	void sendEvents(List<AnalyticsEvent> events) {
		try {
			HashMap<String,ContentBody> params = buildEventParams(events);
			HttpResult result = new HttpRequester().postMultipart(TapZooServer.getServerUrl() + "/events",
			                                             new HashMap<String, String>(), "",
			                                             "", params);
			// Only a 2xx status removes the events. Any other status, or an exception caught
			// below, leaves them in the database so a later flush sends them again.
			if(result.getStatusCode() >= 200 && result.getStatusCode() <= 299 ) {
				removeSent(events);
			}
		} catch(IOException e) {
			Logger.e("server couldn't accept analytics events for some reason", e.getMessage());
		} catch(URISyntaxException e) {
			Logger.logException("URI", TapZooServer.getServerUrl() + "/events", e);
		}
	}

	private HashMap<String,ContentBody> buildEventParams(List<AnalyticsEvent> events) throws UnsupportedEncodingException {
		HashMap<String, ContentBody> map = new HashMap<String, ContentBody>();
		// start_id is the smallest id among the events pending in the database, re-read at this
		// point rather than taken from the events list. It is -1 when nothing is pending.
		map.put("start_id", new StringBody("" + getStartId()));
		map.put("udid", new StringBody(DeviceId.getUdid()));
		map.put("events", new StringBody(toJson(events)));
		return map;
	}

	public void flush() {
		List<AnalyticsEvent> events = getPendingEvents();
		// Returning early on an empty queue means no task or request is started.
		if(events.size() == 0) {
			return;
		}
		ZooActivity.postToMain(new FlushRunnable(this, events));
	}

	public void removeSent(List<AnalyticsEvent> events) {
		// Unlike the other database calls in this class, this one passes the context supplied by
		// setContext.
		GameDatabaseHelper.getInstance(context).deleteAnalyticsEvents(events);
	}

	public int getStartId() {
		List<Integer> ids = new ArrayList<Integer>();

		for(AnalyticsEvent event : getPendingEvents() ) {
			ids.add(event.getId());
		}

		// For example, pending ids 7, 3 and 9 give 3.
		return ids.isEmpty() ? -1 : Collections.min(ids);
	}

	public String toJson(List<AnalyticsEvent> events) {
		boolean first = true;
		String json = "[";

		for(AnalyticsEvent event : events) {
			if(!first) { json += ","; }
			first = false;

			// escape so that user-chosen names cannot break the JSON string
			String payload = event.getPayload();
			if(payload != null) {
				// Backslashes are doubled before quotes are escaped. This way the backslash added
				// in front of a quote is not doubled again, and a"b becomes a\"b.
				payload = payload.replace("\\", "\\\\").replace("\"", "\\\"");
			}
			// A null payload is written as the quoted text "null".
			json += "\"" + payload + "\"";
		}

		return json + "]";
	}

	public void recordNaming(MapItem item) {
		recordEvent("name:" + item.getTypeName().toLowerCase() + ":" + item.getName());
	}

	public void recordExpedite(Land land) {
		recordSpendLand(land.getExpediteCost(), land, "expedite");
	}

	void recordSpendLand(Reward cost, Land land, String verb) {
		recordSpend(cost, verb, "land", "" + land.getMapId());
	}

	private void recordSpend(Reward cost, String verb, String type,
	                         String id) {
		// For a land expedite this gives, for example, spend:<currency code>:50:expedite:land:12.
		recordEvent("spend:" + cost.getCurrency().getCode() + ":"
				+ cost.getAmount() + ":" + verb + ":" + type + ":" + id);
	}

	public void recordUpgrade(Land land) {
		recordSpendLand(land.getUpgradeCost(), land, "upgrade");
	}

	public void recordDecor(Decoration item) {
		recordPurchase(item, "decor");
	}

	public void recordDelete(String type, String name) {
		recordEvent("delete:" + type + ":" + name);
	}

	public void recordAnimal(Animal item) {
		recordPurchase(item, "animal");
	}

	public void recordSupport(ShopItem item) {
		recordPurchase(item, "support");
	}

	public void recordStaff(ShopItem item) {
		recordPurchase(item, "staff");
	}

	public void recordItemAdded(ShopItem item) {
		recordPurchase(item, item.getTypeName().toLowerCase());
	}

	public void recordAchievement(Achievement achievement) {
		recordEvent("achievement:" + achievement.getId());
	}

	public void recordBreed(String type, Reward cost) {
    // Same layout as recordSpend, with verb breed and type normal. The only difference is that the
    // animal type is lower-cased here, while recordCrossbreed passes it through unchanged.
    recordEvent("spend:" + cost.getCurrency().getCode() + ":"
        + cost.getAmount() + ":breed:normal:" + type.toLowerCase());
	}

	public void recordCrossbreed(String type, Reward cost) {
		recordSpend(cost, "breed", "crossbreed", type);
	}

	public void recordBreedSlotPurchase(Reward cost, int breedSlots) {
		recordSpend(cost, "buy", "breedslot", "" + breedSlots);
	}

	public void recordCrossbreedSlotPurchase(Reward cost,
			int crossbreedSlots) {
		recordSpend(cost, "buy", "crossbreedslot", "" + crossbreedSlots);
	}

	public void recordBreedExpedite(Reward cost, Breeding breeding) {
		recordSpend(cost, "expedite", "breed", breeding
				.getResult().getType().getName().toLowerCase());
	}

	public void recordCrossbreedExpedite(Reward cost, String type) {
		recordSpend(cost, "expedite", "crossbreed", type);
	}

	private void recordPurchase(ShopItemBase item, String type) {
		recordSpend(item.getCost(), "buy", type, item.getName()
				.toLowerCase());
	}

	public List<AnalyticsEvent> getPendingEvents() {
		return GameDatabaseHelper.getExistingInstance().getAnalyticsEvents();
	}

	public void recordFirstCrossbreed() {
		// This goes through store directly, so the row has no seconds prefix, unlike rows written
		// by recordEvent.
		store("ftr:xbrd");
	}

    public void recordUncleanShutdown() {
        recordError("did not shut down gracefully on last run");
    }

    public void recordError(String description) {
        // Like recordFirstCrossbreed, this row is stored without a timestamp prefix.
        store("error:" + description);
    }
}
