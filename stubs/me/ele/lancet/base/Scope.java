// Stand-in for the Lancet AOP library (outside code): the scope of a @TargetClass match.
// No weaving happens here; the annotations only mark the hooks the app declares.
package me.ele.lancet.base;

public enum Scope {
    SELF, DIRECT, ALL, LEAF, ALL_CHILDREN
}
