package parens

/**
 * UNLESS_EMPTY sets only parenthesized; alwaysParenthesized also covers empty lists, and the
 * defaults give neither.
 */
enum class ParenthesizeMode(
   val parenthesized: Boolean = false,
   val alwaysParenthesized: Boolean = false
) {
   /**
    * Does not add parentheses around an empty argument list.
    */
   NO_ARGUMENTS(),
   
   /**
    * Adds parentheses around the argument list unless it is empty.
    */
   UNLESS_EMPTY(true),
   
   /**
    * Always add parentheses around the argument list, even if empty.
    */
   ALWAYS_PARENTHESIZED(true, true);
}
