/*
 * A stateless singleton dashboard item, so every reference is the same object.
 */
package com.h2.dashboard.model.cgm.item

data object UnlinkedCardItem : CGMDailyItem(5)
