package com.vallalix.android.tapzoo.model;

/** Another name for AnimalRegistry: AnimalTypeRegistry.getInstance() is the same registry. */
public abstract class AnimalTypeRegistry extends AnimalRegistry {
}
