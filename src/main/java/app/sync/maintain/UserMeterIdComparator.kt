/*
 * Orders user meters by userMeterId in descending order, so the highest id comes first.
 */
package app.sync.maintain

import com.h2.sync.data.model.UserMeter

class UserMeterIdComparator : Comparator<UserMeter> {

    override fun compare(p1: UserMeter, p2: UserMeter): Int {
        return compareValues(p2.userMeterId, p1.userMeterId)
    }

}
