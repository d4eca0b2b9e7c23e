/*
 * Keeps an in-memory history of saved locations for each online player and answers the /jump
 * command (aliases jp and j). Players save their current spot and teleport back to it or to an
 * older save. Admins can switch the feature on or off and view another player's last save. Every
 * subcommand reads or grows the shared hmPos map, which is cleared for a player when they quit.
 * Use is also gated by the config values "enabled" and "dWorlds".
 */
package com.gmail.vinni.vinni.vin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class jump extends JavaPlugin implements Listener
{
	/**
	 * Each list is ordered oldest to newest because saves are appended, so the last element is the
	 * most recent position.
	 */
	HashMap<Player, List<Location>> hmPos = new HashMap<Player, List<Location>>();
	
	// Fired when plugin is first enabled
    public void onEnable() 
    {
        saveDefaultConfig();
        // Registering this plugin as its own listener is what lets onPlayerQuit receive quit
        // events.
        getServer().getPluginManager().registerEvents(this, this);
    }              

    
    // Fired when plugin is disabled
    public void onDisable() 
    {
    }
    
    //REMOVES pos from hashmap after player disconnect  
    @EventHandler(priority=EventPriority.HIGHEST)
    public void onPlayerQuit(PlayerQuitEvent e)
    {
        // Dropping the entry means a player's save history does not survive a reconnect, and the
        // map never holds players who have left.
        RemovePos(e.getPlayer());
    }
    
    // BEGIN onCommand
  	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  	{
  		if (cmd.getName().equalsIgnoreCase("jump") || cmd.getName().equalsIgnoreCase("jp") || cmd.getName().equalsIgnoreCase("j"))
  		{
  			// Only handle /jump when a subcommand is given
  			if (args.length >= 1) 
  			{
  				
  				// /jump enable true / false
  				if(args[0].equalsIgnoreCase("enabled") || args[0].equalsIgnoreCase("enable"))
  				{
  					if (IsAdmin(sender))
  					{
  						// Anything other than exactly one value after "enable" returns false, so
  						// Bukkit shows the command's usage text.
  						if(args.length == 2)
  						{
  							sender.sendMessage(args[1].toLowerCase());
  							if(args[1].equalsIgnoreCase("true") || args[1].equalsIgnoreCase("false"))
  							{
  								// The flag is stored as the lowercase string "true" or "false",
  								// which is the form IsEnabled compares against.
  								getConfig().set("enabled", args[1].toLowerCase());	
  								sender.sendMessage(ChatColor.GOLD + "[JUMP] enable jump: " + args[1].toLowerCase());
  								return true;
  							}else
  							{			
  								 return false;	
  							}
  						}else 
  						{
  							return false;
  						}						
  					}else
  					{
  						sender.sendMessage("You dont have the permission to use this command");
  						return true;
  					}
  				}
  				// /jump getpos
  				else if(args[0].equalsIgnoreCase("getpos"))
  				{
  					// An admin who names a player sees that player's last save; everyone else,
  					// including an admin who gives no name, falls through to their own position.
  					if (IsAdmin(sender) && args.length == 2)
  					{
  						
  						// The name is looked up among online players, so someone who is offline is
  						// reported as not existing.
  						Player player = Bukkit.getServer().getPlayer(args[1]);
  						if(player != null)
  						{
  							if(GetPos(player,1) != null)
  							{
  								sender.sendMessage(ChatColor.GREEN + "[JUMP] Last saved position of " + player.getName() + ": " + GetPosText(player));
  							}else
  							{
  								sender.sendMessage(ChatColor.RED + "[JUMP] This player hasn't saved jet");
  							}
  						}else
  						{
  							sender.sendMessage(ChatColor.RED + "[JUMP] This player does not exist");
  						}
  						return true;
  					}else 
  					{
  						if (sender instanceof Player)
  						{
  							if(GetPos((Player) sender,1 ) != null)
  							{
  								sender.sendMessage(ChatColor.GREEN + "Your last saved position: " + GetPosText((Player) sender));
  							}else
  							{
  								sender.sendMessage(ChatColor.RED + "You haven't saved jet");
  							}
  						}else 
  						{
  							sender.sendMessage(ChatColor.RED + "[JUMP] You are a console, you don't have a position");
  						}
  						return true;
  					}
  		
  				}
  				// /jump save
  				else if(args[0].equalsIgnoreCase("save") || args[0].equalsIgnoreCase("s"))
  				{
  					if (sender.hasPermission("jump.use"))
  					{	
  						if (sender instanceof Player)
  						{
  							// Because && binds tighter than ||, admins may save even when the
  							// plugin is disabled or the world is excluded.
  							if(IsEnabled() && WorldEnabled((Player) sender) || IsAdmin(sender))
  							{
  								SavePos((Player)sender);
  							}else 
  							{
								sender.sendMessage(ChatColor.RED + "Jump commands are disabled");
			  					return true;
  							} 
	  						return true;
  						} else
  						{
  							sender.sendMessage("[JUMP] This command can only be run by a player.");
  							return true;
		  				}
	  				}else
	  				{
	  					sender.sendMessage("You don't have the permission to use this command");		
	  					return true;
	  				}
  				}
  				// /jump back int
  				else if(args[0].equalsIgnoreCase("back") || args[0].equalsIgnoreCase("load") || args[0].equalsIgnoreCase("l"))
  				{
  					if (sender.hasPermission("jump.use"))
  					{	
  						// The instanceof test comes before the cast, so for the console the &&
  						// chain stops there and only IsAdmin decides.
  						if(IsEnabled() && sender instanceof Player && WorldEnabled((Player) sender) || IsAdmin(sender))
  						{
  							if (sender instanceof Player)
  							{
  								// With no count given, back is 1, meaning the latest save; "/jump
  								// back 3" with five saves loads the third newest, at index 2.
  								int back = args.length != 2 ? 1 : Integer.parseInt(args[1]);
  		  						if(back <= 0)
  		  							back = 1;
  								LoadPos((Player)sender, back);
  								return true;
  							} else
  							{
  								sender.sendMessage("[JUMP] This command can only be run by a player.");
  								return true;
  							}
  						}else 
  						{
  							sender.sendMessage(ChatColor.RED + "Jump commands are disabled");
		  					return true;
  						} 
	  					
  					}else
  					{
  						sender.sendMessage("You don't have the permission to use this command");		
	  					return true;
  					}
  				}
  				// /jump savelength returns number of saved positions
  				else if(args[0].equalsIgnoreCase("savelength"))
  				{
  					if (sender.hasPermission("jump.use"))
  					{	
  						if(IsEnabled() && sender instanceof Player && WorldEnabled((Player) sender) || IsAdmin(sender))
  						{
  							if (sender instanceof Player)
  							{
  								// A player with no entry in the map has never saved since joining,
  								// so 0 is reported.
  								sender.sendMessage(ChatColor.GREEN + "You saved " + (hmPos.containsKey(sender) ? hmPos.get(sender).size() : 0) + " times");
  								return true;
  							} else
  							{
  								sender.sendMessage("[JUMP] This command can only be run by a player.");
  								return true;
  							}
  						}else 
  						{
  							sender.sendMessage(ChatColor.RED + "Jump commands are disabled");
		  					return true;
  						} 
  					}else
  					{
  						sender.sendMessage("You don't have the permission to use this command");		
	  					return true;
  					}
  				}
  				else
	  			{
  					return false;
	  			}
  			}
  			return false;
  		}
  		return false;
  	}
    //END onCommand
    
  	//HASHMAP METHODS
    public void SavePos(Player player)
    {
    	// The first save creates the player's list; later saves append to it.
    	if(GetPos(player,1) == null)
    	{
    		List<Location> loc = new ArrayList<Location>();
    		loc.add(player.getLocation());
    		hmPos.put(player, loc);
    	}else 
  		{
  			hmPos.get(player).add(player.getLocation());
  		}
    	player.sendMessage(ChatColor.GREEN + "Saved your position");
    }
    
    public void LoadPos(Player player,int back)
    {
    	// Callers pass back as 1 or more, so this is null only when fewer than back positions are
    	// saved.
    	if(GetPos(player,back) != null)
    	{
    		player.teleport(GetPos(player,back));
  			player.sendMessage(ChatColor.GREEN + "Loaded your position");			
    	}else
    	{
    		// For back greater than 1 the message says "that much" to show the history is too
    		// short rather than empty.
    		player.sendMessage(ChatColor.RED + "You haven't saved" + (back>1 ? " that much ":" ") + "jet");
    	}
    }
    
    /**
     * Counts back from the end of the list: back 1 gives the newest save, and with size 5 and back
     * 2 it returns index 3; null if the player has no list or fewer than back saves.
     */
    public Location GetPos(Player player,int back)
    {
    	if(hmPos.containsKey(player) && hmPos.get(player).size() >= back)
    	{
    		return hmPos.get(player).get(hmPos.get(player).size()-back);
    	}else
    	{
    		return null;
    	}
    }
    
    // Parses the coordinates out of Location.toString() and rounds them
    public String GetPosText(Player player)
    {
    	if(hmPos.containsKey(player))
    	{ 
    		// Splitting Location.toString() on commas is expected to put the "x=", "y=" and "z="
    		// fields at indexes 1 to 3.
    		String [] posArr= hmPos.get(player).get(hmPos.get(player).size()-1).toString().split(",");
    		// Each coordinate is rounded to the nearest whole block, e.g. x=12.6 becomes 13 and
    		// x=-3.2 becomes -3.
    		int x = Math.round(Float.parseFloat(posArr[1].replace("x=", "")));
    		int y = Math.round(Float.parseFloat(posArr[2].replace("y=", "")));
    		int z = Math.round(Float.parseFloat(posArr[3].replace("z=", "")));
    		return "x:" + x + " y:" + y + " z:" + z;
    	}else
    	{
    		return "Something went wrong";
    	}
    }
    
    public void RemovePos(Player player)
    {
    	hmPos.remove(player);
    }
    
    //check if is this world enabled
    @SuppressWarnings("unchecked")
    public Boolean WorldEnabled(Player player)
    {
    	// dWorlds lists the worlds where jump commands are disabled for non-admins.
    	List<String> worlds = (List<String>) getConfig().getList("dWorlds");
    	
    	// A player standing in a listed world gets false, and that world's name is logged.
    	if(worlds.contains(player.getLocation().getWorld().getName()))
    	{
    		this.getLogger().info(player.getLocation().getWorld().getName());
    		return false;
    	}else
    	{
    		return true;
    	}	
    }
    public Boolean IsAdmin(CommandSender sender)
    {   	
    	// The jump.admin permission is what lets a sender bypass the enabled flag and the world
    	// check.
    	return sender.hasPermission("jump.admin");
    }
  	public Boolean IsEnabled()
  	{
  		// Only the exact string "true" counts as enabled.
  		if(getConfig().getString("enabled").equals("true"))
  			return true;
  		else
  			return false;
  	}
}
