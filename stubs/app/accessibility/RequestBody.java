/*
 * Stands in for the default merge policy of Compose's SemanticsPropertyKey, which the library copy
 * AccessibilityKey names RequestBody.DEFAULT: of a parent and a child value it keeps the parent's.
 */
package app.accessibility;

import kotlin.jvm.functions.Function2;

public final class RequestBody implements Function2 {
   public static final RequestBody DEFAULT = new RequestBody();

   @Override
   public Object invoke(Object parentValue, Object childValue) {
      return parentValue;
   }
}
