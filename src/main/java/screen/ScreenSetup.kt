package screen

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

/** Lets a Compose screen draw behind the system bars, as the other Compose activities do before setContent. */
fun setUpScreen(activity: ComponentActivity) {
    activity.enableEdgeToEdge()
}
