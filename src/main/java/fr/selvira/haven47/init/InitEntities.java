package fr.selvira.haven47.init;

import fr.selvira.haven47.entities.EntityChainProxy;
import fr.selvira.haven47.entities.EntityDownedBody;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Registers two entities, haven47:chain_proxy and haven47:downed_body, into the given Forge
 * EntityEntry registry, each built with its class, a constructor factory, a numeric id and
 * tracking range 64, update frequency 1 and velocity updates enabled.
 */
public class InitEntities {

    /**
     * Static and only ever incremented, so the first call assigns ids 1 and 2, and a second call
     * would continue with 3 and 4.
     */
    private static int ID = 1;

    public static void register(IForgeRegistry<EntityEntry> registry) {

        registry.register(
            EntityEntryBuilder.<EntityChainProxy>create()
                .entity(EntityChainProxy.class)
                .factory(EntityChainProxy::new)
                .id(new ResourceLocation("haven47", "chain_proxy"), ID++)
                .name("haven47.chain_proxy")
                .tracker(64, 1, true)
                .build()
        );

        registry.register(
            EntityEntryBuilder.<EntityDownedBody>create()
                .entity(EntityDownedBody.class)
                .factory(EntityDownedBody::new)
                .id(new ResourceLocation("haven47", "downed_body"), ID++)
                .name("haven47.downed_body")
                .tracker(64, 1, true)
                .build()
        );
    }
}
