/*
 * Static helpers that map lists of collection and collection-item entities to their model types,
 * one wrapper per element in the same order.
 */
package com.h2.partner.data.model;

import com.h2.partner.data.entity.CollectionEntity;
import com.h2.partner.data.entity.CollectionItemEntity;

import java.util.ArrayList;

@SuppressWarnings("PMD")
public final class CollectionKt {
  /**
   * A null input yields an empty list rather than null. Each element goes to the Collection
   * constructor without a null check.
   */
  static final ArrayList<Collection> toCollectionList(ArrayList<CollectionEntity> arrayList) {
    ArrayList<Collection> collectionArrayList = new ArrayList<>();

    if (arrayList != null) {
      for (CollectionEntity collectionEntity : arrayList) {
        collectionArrayList.add(new Collection(collectionEntity));
      }
    }
    return collectionArrayList;
  }

  /**
   * Works the same way as toCollectionList: a null input gives an empty list, and element order is
   * kept.
   */
  static final ArrayList<CollectionItem> toItemList(ArrayList<CollectionItemEntity> arrayList) {
    ArrayList<CollectionItem> collectionArrayList = new ArrayList<>();

    if (arrayList != null) {
      for (CollectionItemEntity collectionItemEntity : arrayList) {
        collectionArrayList.add(new CollectionItem(collectionItemEntity));
      }
    }
    return collectionArrayList;
  }
}
