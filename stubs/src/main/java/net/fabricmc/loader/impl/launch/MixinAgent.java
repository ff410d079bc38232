// Stand-in for Fabric Loader's Knot launcher: a Java agent that applies the mods' mixins with the real Mixin library.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import net.fabricmc.loader.impl.FabricLoaderImpl;

/**
 * Unlike Knot, which applies mixins as its own class loader defines each class, this agent sees
 * every class loaded after premain and passes over JDK, Mixin, ASM and its own launch classes.
 */
public final class MixinAgent {
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
        "net/fabricmc/loader/impl/launch/"
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        for (String config : FabricLoaderImpl.mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        // MixinEnvironment.gotoPhase is package-private; without DEFAULT nothing is applied.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinClassFileTransformer(StandinMixinService.transformer()));
    }

    private record MixinClassFileTransformer(IMixinTransformer transformer) implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                ProtectionDomain domain, byte[] bytes) {
            if (loader == null || redefined != null || internalName == null || skipped(internalName)) {
                return null;
            }
            String name = internalName.replace('/', '.');
            try {
                byte[] result = transformer.transformClassBytes(name, name, bytes);
                if (result == null || result == bytes) {
                    return null;
                }
                System.out.println("[mixin] Applied mixins to " + name);
                return result;
            } catch (Throwable t) {
                // The JVM would swallow this and load the class untransformed: stop instead.
                System.err.println("[mixin] Transforming " + name + " failed:");
                t.printStackTrace();
                System.exit(1);
                return null;
            }
        }

        private static boolean skipped(String internalName) {
            for (String prefix : SKIPPED) {
                if (internalName.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
    }
}
