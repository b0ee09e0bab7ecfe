/*
 * Parses the catalog asset on first use into two maps. One holds the animals in catalog order. The
 * other holds every item, animals and decorations, by name so that stored names can be resolved.
 */
package com.vallalix.android.tapzoo.model;

import com.vallalix.android.tapzoo.util.AppContext;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** The game catalog, read once from the asset catalog.json: animals and decorations by name. */
public class AnimalRegistry {
  private static AnimalRegistry instance;
  private final Map<String, AnimalType> animals = new LinkedHashMap<String, AnimalType>();
  private final Map<String, CatalogItem> items = new HashMap<String, CatalogItem>();

  public static AnimalRegistry getInstance() {
    if (instance == null) {
      AnimalRegistry registry = new AnimalRegistry();
      registry.load();
      // Assigned only after load succeeds, so a failed read throws and the next call tries again.
      instance = registry;
    }
    return instance;
  }

  private void load() {
    try (InputStream in = AppContext.getContext().getAssets().open("catalog.json")) {
      JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      JSONArray list = json.getJSONArray("animals");
      for (int i = 0; i < list.length(); i++) {
        JSONObject o = list.getJSONObject(i);
        // Name and grow are required; premium defaults to false and buyable to true. A duplicate
        // name replaces the earlier entry.
        AnimalType a = new AnimalType(o.getString("name"), cost(o), o.optBoolean("premium"),
            o.optBoolean("buyable", true), o.getInt("grow"));
        animals.put(a.getName(), a);
        items.put(a.getName(), a);
      }
      list = json.getJSONArray("decorations");
      for (int i = 0; i < list.length(); i++) {
        JSONObject o = list.getJSONObject(i);
        // Added after the animals, so a decoration with an animal's name replaces that animal in
        // items but not in animals.
        items.put(o.getString("name"), new Decoration(o.getString("name"), cost(o), o.getString("type")));
      }
    } catch (Exception e) {
      // Any parse error, including a missing field or an unknown currency, becomes this unchecked
      // failure.
      throw new IllegalStateException("Cannot read catalog.json", e);
    }
  }

  private static Reward cost(JSONObject o) {
    // A missing cost is 0 and a missing currency is coins. The text must match a Currency constant
    // exactly, e.g. stars.
    return new Reward(o.optLong("cost"), Currency.valueOf(o.optString("currency", "coins")));
  }

  /** Null for names that are not animals of the catalog. */
  public Animal getAnimal(String name) {
    return animals.get(name);
  }

  public AnimalType getByName(String name) {
    return animals.get(name);
  }

  public List<Animal> getAnimals() {
    // A fresh copy on each call, in catalog order.
    return new ArrayList<Animal>(animals.values());
  }

  /** The catalog item of a stored name; a name no longer in the catalog gets a bare tree. */
  public CatalogItem lookup(String name) {
    CatalogItem item = items.get(name);
    return item != null ? item : new Decoration(name, Reward.NONE, "Tree");
  }
}
