/*
 * Describes a labelled key that carries a Callback2 policy and an enabled flag. accept passes the
 * key and a value to a KeyVisitor, so the visitor decides what each key does.
 */
package app.accessibility;

import kotlin.jvm.functions.Function2;

public final class AccessibilityKey {
   public final String label;
   public final Function2 policy;
   public boolean enabled;

   /**
    * Uses RequestBody.DEFAULT as the policy and leaves enabled false.
    */
   public AccessibilityKey(String label) {
      this(label, RequestBody.DEFAULT);
   }

   public void accept(KeyVisitor visitor, Object value) {
      visitor.visit(this, value);
   }

   public AccessibilityKey(String label, boolean enabled, Function2 policy) {
      this(label, policy);
      this.enabled = enabled;
   }

   public AccessibilityKey(String label, Function2 policy) {
      this.label = label;
      this.policy = policy;
   }

   @Override
   public String toString() {
      return "AccessibilityKey: " + this.label;
   }
}
