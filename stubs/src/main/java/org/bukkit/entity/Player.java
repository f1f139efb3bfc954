// Stand-in for Bukkit's Player: holds no permission; its messages are printed behind its name.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
    public final String name;
    public final World world;
    public ItemStack hand = new ItemStack(Material.AIR);

    public Player(Server server, String name, World world) {
        super(server);
        this.name = name;
        this.world = world;
    }

    @Override
    public void sendMessage(String message) {
        server.out.println("[" + name + "] " + message);
    }

    /**
     * Always false, unlike Bukkit, where granted permissions and op status decide.
     */
    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    public World getWorld() {
        return world;
    }

    public ItemStack getItemInHand() {
        return hand;
    }
}
