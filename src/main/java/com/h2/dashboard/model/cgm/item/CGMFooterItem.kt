/*
 * Holds no data and passes 3 to CGMDailyItem; as a plain class, instances compare by identity.
 */
package com.h2.dashboard.model.cgm.item

class CGMFooterItem : CGMDailyItem(3)
