/*
 * Stateless type checks on blocks, entities and item stacks, each comparing getType against one or
 * two fixed constants.
 */
package net.evmeria.bukkit.blocklimiter;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class Functions {
    //Check if a block is a sign
    public static boolean isSign(Block b){
        // Standing signs and wall signs are separate materials; generateData counts both under the
        // single SIGN key.
        if(b.getType() == Material.SIGN_POST || b.getType() == Material.WALL_SIGN){
            return true;
        }else{
            return false;
        }
    }

    //Check if an entity is an armour stand
    public static boolean isArmorStand(Entity e){
        if(e.getType() == EntityType.ARMOR_STAND){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isItemFrame(Entity e){
        if(e.getType() == EntityType.ITEM_FRAME){
            return true;
        }else{
            return false;
        }
    }

    //Check if an item is an armour stand
    public static boolean isArmorStand(ItemStack i){
        if(i.getType() == Material.ARMOR_STAND){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isAir(Block b){
        if(b.getType() == Material.AIR){
            return true;
        }else{
            return false;
        }
    }
}
