/*
 * Base type whose one abstract method runs a command's action.
 */
package net.evmeria.bukkit.blocklimiter.abstracts;

public abstract class Command {
    public abstract void execute();
}
