/*
 * Extends TemplateRegistry so that getTemplates returns a fixed pair, BigTripleTemplate and
 * SmallTemplate. The constructor arguments are only forwarded to the parent.
 */
package com.drariza.scene.teach.template.ext;

import com.drariza.scene.teach.componentconfig.ComponentTemplate;
import com.drariza.scene.teach.componentconfig.RoomConfig;
import com.drariza.scene.teach.componentconfig.TemplateRegistry;

import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExtTemplateRegistry extends TemplateRegistry {
    public ExtTemplateRegistry(@Nullable Map<Integer, RoomConfig> liveConfigs, @Nullable Set<? extends ComponentTemplate> components) {
        super(liveConfigs, components);
    }

    @Override
    @NotNull
    public Set<ComponentTemplate> getTemplates() {
        // Each call builds a new set of new template objects; setOf keeps insertion order, so
        // BigTripleTemplate comes first.
        return SetsKt.<ComponentTemplate>setOf(new BigTripleTemplate(), new SmallTemplate());
    }
}
