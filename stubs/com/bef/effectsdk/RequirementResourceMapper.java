// Stand-in for the effect engine (outside code; a renderer that is not rebuilt): it maps an effect's algorithm
// requirements to the model resources the engine needs. With no engine, no algorithm needs a model.
package com.bef.effectsdk;

public class RequirementResourceMapper {
    public static String[] peekResourcesNeededByRequirements(String[] requirements) {
        return new String[0];
    }
}
