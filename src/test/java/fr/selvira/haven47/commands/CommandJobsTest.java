package fr.selvira.haven47.commands;

import static org.junit.Assert.assertEquals;

import fr.selvira.haven47.utils.PlayerJobNBT;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

import org.junit.Test;

/** B8: /jobs set through the stand-in server's command handler. */
public class CommandJobsTest {

    @Test
    public void opSetsAnotherPlayersJobAndNonOpIsRefused() throws Exception {
        File dir = Files.createTempDirectory("haven47").toFile();
        MinecraftServer server = new MinecraftServer(dir, new File(dir, "world"));
        server.func_71187_D().func_71560_a(new CommandJobs());
        EntityPlayerMP admin = server.func_184103_al().joinPlayer("Admin");
        EntityPlayerMP bob = server.func_184103_al().joinPlayer("Bob");
        server.func_184103_al().setOpLevel("Admin", 2);

        server.func_71187_D().func_71556_a(admin, "/jobs set livreur Bob");
        assertEquals("LIVREUR", PlayerJobNBT.getJob(bob));

        server.func_71187_D().func_71556_a(bob, "/jobs set nettoyeur");
        server.func_71187_D().func_71556_a(admin, "/jobs set unmetiertroplongpourlui Bob");
        assertEquals("LIVREUR", PlayerJobNBT.getJob(bob));
    }
}
