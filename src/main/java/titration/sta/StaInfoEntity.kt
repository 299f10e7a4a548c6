package titration.sta

import java.io.Serializable

/**
 * The Android entry of the self-titration version control; no field of it is read yet.
 */
class StaInfoEntity : Serializable
