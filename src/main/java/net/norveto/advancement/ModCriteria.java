package net.norveto.advancement;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Registry holding all custom advancement criteria for Norveto.
 *
 * JSON usage in an advancement file:
 * <pre>
 * {@code
 * "trigger": "norveto:mob_assembled",
 * "conditions": {
 *   "requires_creeper_head": true,
 *   "requires_reused_part": true
 * }
 * }
 * </pre>
 */
public class ModCriteria {

    /**
     * Registration runs when this class is first loaded. "norveto:mob_assembled" is the
     * trigger string that advancement JSON refers to.
     */
    public static final MobAssembledTrigger MOB_ASSEMBLED = Registry.register(
            BuiltInRegistries.TRIGGER_TYPES,
            Identifier.fromNamespaceAndPath("norveto", "mob_assembled"),
            new MobAssembledTrigger()
    );

    /**
     * Registered under "norveto:guide_action" in the same static initialisation as
     * MOB_ASSEMBLED.
     */
    public static final GuideActionTrigger GUIDE_ACTION = Registry.register(
            BuiltInRegistries.TRIGGER_TYPES,
            Identifier.fromNamespaceAndPath("norveto", "guide_action"),
            new GuideActionTrigger()
    );

    /** Call once during mod init to force static initialiser execution. */
    public static void register() {}
}
