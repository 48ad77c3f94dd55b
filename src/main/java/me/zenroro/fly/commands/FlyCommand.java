/*
 * Handles the simplefly and sf commands for players: turning flight on or off for oneself or for
 * another online player, setting fly speed for oneself or another player, showing help, and
 * reloading the configuration. The constructor makes one instance the executor of both command
 * names. onCommand routes first by command name and then by argument count, and the two name
 * branches run the same logic. Message texts, the prefix, permission node names and default speeds
 * are read from the plugin configuration each time they are used, so a reload takes effect on the
 * next call. Speeds typed by users run from -10 to 10 and are divided by 10 before Bukkit gets
 * them.
 */
package me.zenroro.fly.commands;

import me.zenroro.fly.Main;
import me.zenroro.fly.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds no state of its own besides the plugin reference, so one instance can serve both command
 * names and every sender.
 */
public class FlyCommand implements CommandExecutor  {


	
	/**
	 * Source of the configuration on each lookup; no config value is cached here, which is why a
	 * reload needs no extra step in this class.
	 */
	private Main plugin;
	
    /**
     * getCommand returns null for a name not declared by the plugin, so both simplefly and sf must
     * be declared or the setExecutor call throws while the plugin builds this object.
     */
    public FlyCommand(Main plugin) {
        this.plugin = plugin;
        plugin.getCommand("simplefly").setExecutor(this);
        plugin.getCommand("sf").setExecutor(this);
    }

    


    /**
     * Returning true tells Bukkit the command was handled; the branches below return true mainly
     * after a state change or a syntax hint.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Flight and speed apply to the sender itself in several branches, so senders that are not
        // players stop here with the configured console message.
        if (!(sender instanceof Player)) {
            sender.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("console_error_message")));
            return true;
        }
        // The cast is safe only because of the instanceof check above.
        Player p = (Player)sender;

        
        // cmd.getName() is the registered command name. Because simplefly and sf are registered
        // separately, each has its own block with identical behaviour.
        if (cmd.getName().equalsIgnoreCase("simplefly")) {
        	// /simplefly
        	// Self modification on/off
        	if(args.length==0) {
            	 // The permission node name itself comes from config, so changing
            	 // SimpleFly.permission and reloading changes which players pass.
            	 if(p.hasPermission(plugin.getConfig().getString("SimpleFly.permission"))) {
                     // The toggle follows isFlying, not getAllowFlight. A player who is allowed to
                     // fly but is standing on the ground counts as off, so flight is turned on
                     // again and the default speed is reapplied.
                     if (p.isFlying()) {
                       p.setAllowFlight(false);
                       p.setFlying(false);
                       p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_fly_off")));
                       return true;
                       }
                       // Allow-flight has to be set before setFlying(true), or Bukkit will not put
                       // the player into flight.
                       p.setAllowFlight(true);
                       p.setFlying(true);
                       // SimpleFly.default_speed must be a numeric string on the 0 to 10 scale,
                       // for example "2" gives 0.2f. A missing or non-numeric value makes
                       // parseFloat throw here.
                       p.setFlySpeed(Float.parseFloat(plugin.getConfig().getString("SimpleFly.default_speed"))/10);
                       p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_fly_on")));
                       return true;

                 }else {
                     // After this message the method falls through to the final return false.
                     p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_no_permission")));
                 }

        	}else
        		if(args.length==1) {
        			// Captured once for the %sender% placeholder in messages sent to a target
        			// player.
        			String senderName = p.getName();
        			// Keyword order matters: help, then reload, then speed are tested before the
        			// word is treated as a player name. A player named exactly one of those words
        			// cannot be targeted with one argument.
        			if(args[0].equalsIgnoreCase("help")) {
                		
                		// PLAY SOUND FOR PLAYER
                	    // Volume 10 is above 1, which widens the distance at which nearby players
                	    // also hear the bell. The sound is played in the world at the player's
                	    // location, not only to the player.
                	    p.getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 10, 3);
                		// The help lines come from config keys under Help, apart from the author
                		// and version line built just below.
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.Head")));
                		// This line's labels are fixed text; only the author and version values
                		// come from config.
                		p.sendMessage(Utils.chat("&eAuthor: &7" + plugin.getConfig().getString("Author")+ " &f- &eVersion: &7" + plugin.getConfig().getString("Version")));
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.SimpleFly")));
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.Speed")));
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.SimpleFly_Other")));
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.Speed_Other")));
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.Reload")));
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.Bottom")));
                		return true;
                	
                		
                		
                		
        	
        			}else
        				// [Reload configuration]
         			if(p.hasPermission(plugin.getConfig().getString("SimpleFly_Reload.permission")) && args[0].equalsIgnoreCase("reload")) {
            			// Reloading happens before the confirmation is built, so the confirmation
            			// text comes from the freshly loaded file.
            			plugin.reloadConfig();
                        p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("config_reloaded")));
                        return true;
            		}else
            			//Reload configuration for the player without the permission
    					if(!p.hasPermission(plugin.getConfig().getString("SimpleFly_Reload.permission")) && args[0].equalsIgnoreCase("reload")) {
    						// A missing reload permission is tested separately, so a plain
    						// "reload" never falls into the player-name lookup below.
    						p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_no_permission")));
    					}
    					else
    						//Speed without a value for the player with the permission
    						if(p.hasPermission(plugin.getConfig().getString("SimpleFly_Speed.permission")) && args[0].equalsIgnoreCase("speed")) {
    							// "speed" without a value gets the speed usage hint, since the
    							// value is only taken in the two-argument form.
    							p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("syntax_error_flyspeed")));
    	                        return true;
    	                   }else 
    	                	   //Speed for the player without the permission
    	                	if(!p.hasPermission(plugin.getConfig().getString("SimpleFly_Speed.permission")) && args[0].equalsIgnoreCase("speed")) {
    	 						// Like the reload case, this stops "speed" from being looked up as
    	 						// a player name when the permission is missing.
    	 						p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_no_permission")));
    	 					}else
    	 						if(p.hasPermission(plugin.getConfig().getString("SimpleFly_Other.permission"))) {
    	 						//Fly for the player with the permission
    	 				                if(Bukkit.getServer().getPlayer(args[0])!=null) {
    	 				                   // The target is fetched again after the null test
    	 				                   // above. %player% in the messages below uses args[0] as
    	 				                   // typed, not the target's own name.
    	 				                   Player target = Bukkit.getServer().getPlayer(args[0]);
    	 				                   // Same isFlying-based toggle as the self case, so a
    	 				                   // target who may fly but is on the ground gets flight
    	 				                   // switched on.
    	 				                   if (target.isFlying()) {
    	 				                         target.setAllowFlight(false);
    	 				                         target.setFlying(false);
    	 				                         p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("other_player_fly_off").replace("%player%", args[0])));
    	 				                         target.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("by_player_fly_off").replace("%sender%", senderName)));
    	 				                       return true;
    	 				                   }
    	 				                         // Enabling flight also resets the target's speed to
    	 				                         // SimpleFly_Other.default_speed, for example "3"
    	 				                         // gives 0.3f, replacing any speed set earlier.
    	 				                         target.setAllowFlight(true);
   	    		    	                     target.setFlying(true);
   	    		    						 // This key is separate from SimpleFly.default_speed,
   	    		    						 // so others and oneself can get different starting
   	    		    						 // speeds.
   	    		    						 target.setFlySpeed(Float.parseFloat(plugin.getConfig().getString("SimpleFly_Other.default_speed"))/10);
    	    		                         // The sender is told the outcome first, then the
    	    		                         // target gets a notice naming the sender through
    	    		                         // %sender%.
    	    		                         p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("other_player_fly_on").replace("%player%", args[0])));
    	    		                         target.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("by_player_fly_on").replace("%sender%", senderName)));
    	    		                         return true;
    	    		            }else //Target player not found
    	    		            	if(Bukkit.getServer().getPlayer(args[0])==null) {
    	    		            		// Reached only with the Other permission and no online
    	    		            		// player matching args[0]; any unknown word, such as a
    	    		            		// mistyped keyword, ends here.
    	    		            		p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_not_found").replace("%player%", args[0])));
        		                        return true;
        		                   }
    	 						 }else //Fly for the player without the permission
    	 	                	   	 if(!p.hasPermission(plugin.getConfig().getString("SimpleFly_Other.permission"))) {
    	 	 						   // The extra hasPermission test is always true on this path,
    	 	 						   // because the else was entered only without that
    	 	 						   // permission.
    	 	 						   p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_no_permission")));
    	 						 }
        		            
        	  			} else 
        	  				if(args.length==2) {
        	  				//Speed for the player with the permission
        		                if(p.hasPermission(plugin.getConfig().getString("SimpleFly_Speed.permission"))) {
        		                    // The value is parsed before args[0] is checked for "speed".
        		                    // Any two-argument call from a player with speed permission
        		                    // needs a numeric second word, otherwise the player gets
        		                    // the speed usage.
        		                    try { Float.parseFloat(args[1]); } catch (NumberFormatException e) {
        		                    	// A value like "abc" lands here. parseFloat also accepts
        		                    	// forms such as "NaN", which pass this step and are caught
        		                    	// by the range check.
        		                    	p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("syntax_error_flyspeed")));
        		                    	return true;
        		                    }
        		                    // Range check on the absolute value: "10" passes and "10.5"
        		                    // does not, while "-4" passes. "NaN" and "Infinity" both fail
        		                    // because the comparison with NaN is false and Infinity
        		                    // exceeds 10.
        		                    if ((Math.abs(Float.parseFloat(args[1])) <= 10)) {
        		                    	if (args[0].equalsIgnoreCase("speed")) {
        		                    		// User speed 0 to 10 becomes Bukkit's fly speed by
        		                    		// dividing by 10. For example, 5 becomes 0.5f and 10
        		                    		// becomes 1.0f. Values from -10 to 10 stay in Bukkit's
        		                    		// -1 to 1 range.
        		                    		p.setFlySpeed(Float.parseFloat(args[1])/10);
        		                        	// %speed% is filled with args[1] exactly as typed, so
        		                        	// "5.0" is shown as "5.0" and not as the stored 0.5.
        		                        	p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_speed_modified").replace("%speed%", args[1])));
        		                        	return true;
        		                            }else {p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("unknown_command")));}
        		                     }else{ p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("fly_speed_too_high")));
        		                    }
        		    	            //Speed for the player without the permission
        		                  }else if(args[0].equalsIgnoreCase("speed") && !p.hasPermission(plugin.getConfig().getString("SimpleFly_Speed.permission"))) {
        				            // Permission is tested before the keyword on the path above,
        				            // so a player with speed permission but a wrong first word
        				            // gets unknown_command, or fly_speed_too_high when the number
        				            // is out of range.
        				            p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_no_permission")));}
        					    	else{
        		                    // Covers two words without speed permission where the first
        		                    // word is not speed.
        		                    p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("unknown_command")));}
        	  			} else
        	  				if(args.length==3) {
        	  				//Speed of another player for the player with the permission
        		                if(p.hasPermission(plugin.getConfig().getString("SimpleFly_Speed_Other.permission"))) {
        		                    // Only "speed" is recognised as the first of three words.
        		                    // Example: "speed 4 Alex" sets Alex's fly speed to 0.4f.
        		                    if(args[0].equalsIgnoreCase("speed")) {
        		                    	// As in the two-argument case, parsing happens before the
        		                    	// target lookup. A non-numeric speed gets the speed usage
        		                    	// even when the target name is valid.
        		                    	try { Float.parseFloat(args[1]); } catch (NumberFormatException e) {
        		                    		p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("syntax_error_flyspeed")));
        		                    		return true;
        		                    	}
        		                    	// Same range rule as the two-word form, checked before the
        		                    	// target is looked up, so an out-of-range value reports
        		                    	// fly_speed_too_high even for an unknown name.
        		                    	if ((Math.abs(Float.parseFloat(args[1])) <= 10)) {
        		    					// The target name is the third word, after the speed
        		    					// value.
        		    					Player target = Bukkit.getServer().getPlayer(args[2]);
        		    					// This holds the sender's name for %sender% in the
        		    					// target's notice. It shadows nothing, because this scope
        		    					// has no earlier senderName.
        		    					String senderName = p.getName();
        		                        if(target!=null) {
        		                                 // Only the speed changes here; the target's flight
        		                                 // permission and flying state are left as they are.
        		                                 target.setFlySpeed(Float.parseFloat(args[1])/10);
        		                                 // The sender's message fills both %speed% and
        		                                 // %player% from the raw arguments.
        		                                 p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("other_player_speed_modified").replace("%speed%", args[1]).replace("%player%", args[2])));
        		                                 target.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("by_player_speed_modified").replace("%speed%", args[1]).replace("%sender%", senderName)));
        		                            return true;
        		                        }p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_not_found").replace("%player%", args[2])));
        		                       }else{ p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("fly_speed_too_high")));
        				                  }
        		                    }else{p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("unknown_command")));}
        		   	            //Speed of another player for the player without the permission
        	              }else if(!p.hasPermission(plugin.getConfig().getString("SimpleFly_Speed_Other.permission")) && args[0].equalsIgnoreCase("speed")) {
        					   p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_no_permission")));}
        				         else{p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("unknown_command")));}
        	  			}else if(args.length<=4) {
        		        // With 0 to 3 words handled above, this branch is reached only with
        		        // exactly four words. Five or more words send nothing here and go straight
        		        // to return false.
        		        p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("unknown_command")));
        	           }
        }
        // Tested on its own rather than with else. Since a command has one name, at most one of
        // the two blocks runs.
        if (cmd.getName().equalsIgnoreCase("sf")) {
        	// /sf
        	//Self modification on/off
        	if(args.length==0) {
            	 // The sf branch uses the same permission and config keys as simplefly, so both
            	 // names grant the same rights.
            	 if(p.hasPermission(plugin.getConfig().getString("SimpleFly.permission"))) {
                     // Same isFlying-based toggle as in the simplefly block; changes to one block
                     // need the same change in the other to keep the two names alike.
                     if (p.isFlying()) {
                       p.setAllowFlight(false);
                       p.setFlying(false);
                       p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_fly_off")));
                       return true;
                       }
                       p.setAllowFlight(true);
                       p.setFlying(true);
                       // Reads SimpleFly.default_speed, the same key as the simplefly path, with
                       // the same need for a numeric value.
                       p.setFlySpeed(Float.parseFloat(plugin.getConfig().getString("SimpleFly.default_speed"))/10);
                       p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_fly_on")));
                       return true;

                 }else {
                     p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_no_permission")));
                 }

        	}else
        		if(args.length==1) {
        			// Used only by the other-player toggle below, for the target's %sender%
        			// notice.
        			String senderName = p.getName();
        			if(args[0].equalsIgnoreCase("help")) {
                		
        				// PLAY SOUND FOR PLAYER
                	    p.getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 10, 3);
                		// The help output matches the simplefly help, including the bell sound
                		// played just above.
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.Head")));
                		p.sendMessage(Utils.chat("&eAuthor: &7" + plugin.getConfig().getString("Author")+ " &f- &eVersion: &7" + plugin.getConfig().getString("Version")));
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.SimpleFly")));
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.Speed")));
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.SimpleFly_Other")));
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.Speed_Other")));
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.Reload")));
                		p.sendMessage(Utils.chat(plugin.getConfig().getString("Help.Bottom")));
                		return true;
                		
        	
        			}else
        				//Reload configuration for the player with the permission
         			if(p.hasPermission(plugin.getConfig().getString("SimpleFly_Reload.permission")) && args[0].equalsIgnoreCase("reload")) {
            			// As in the simplefly path, the config is reloaded before the confirmation
            			// text is read.
            			plugin.reloadConfig();
                        p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("config_reloaded")));
                        return true;
            		}else
            			//Reload configuration for the player without the permission
    					if(!p.hasPermission(plugin.getConfig().getString("SimpleFly_Reload.permission")) && args[0].equalsIgnoreCase("reload")) {
    						p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_no_permission")));
    					}else
    						//Speed without a value for the player with the permission
    						if(p.hasPermission(plugin.getConfig().getString("SimpleFly_Speed.permission")) && args[0].equalsIgnoreCase("speed")) {
    							p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("syntax_error_flyspeed")));
    	                        return true;
    	                   }else 
    	                	   //Speed for the player without the permission
    	                	if(!p.hasPermission(plugin.getConfig().getString("SimpleFly_Speed.permission")) && args[0].equalsIgnoreCase("speed")) {
    	 						p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_no_permission")));
    	 					}else
    	 						if(p.hasPermission(plugin.getConfig().getString("SimpleFly_Other.permission"))) {
    	 						//Fly for the player with the permission
    	 				                if(Bukkit.getServer().getPlayer(args[0])!=null) {
    	 				                   // The same online lookup as the simplefly branch; a
    	 				                   // word that matched none of help, reload or speed is
    	 				                   // used as the target name.
    	 				                   Player target = Bukkit.getServer().getPlayer(args[0]);
    	 				                   if (target.isFlying()) {
    	 				                         target.setAllowFlight(false);
    	 				                         target.setFlying(false);
    	 				                         p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("other_player_fly_off").replace("%player%", args[0])));
    	 				                         target.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("by_player_fly_off").replace("%sender%", senderName)));
    	 				                       return true;
    	 				                   }
    	 				                         target.setAllowFlight(true);
   	    		    	                     target.setFlying(true);
   	    		    						 // Enabling flight for another player through sf also
   	    		    						 // resets the speed to SimpleFly_Other.default_speed.
   	    		    						 target.setFlySpeed(Float.parseFloat(plugin.getConfig().getString("SimpleFly_Other.default_speed"))/10);
    	    		                         p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("other_player_fly_on").replace("%player%", args[0])));
    	    		                         target.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("by_player_fly_on").replace("%sender%", senderName)));
    	    		                         return true;
    	    		            }else //Target player not found
    	    		            	if(Bukkit.getServer().getPlayer(args[0])==null) {
    	    		            		p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_not_found").replace("%player%", args[0])));
        		                        return true;
        		                   }
    	 						 }else //Fly for the player without the permission
    	 	                	   	 if(!p.hasPermission(plugin.getConfig().getString("SimpleFly_Other.permission"))) {
    	 	 						   p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_no_permission")));
    	 						 }
        		            
        	  			} else 
        	  				if(args.length==2) {
        	  				//Speed for the player with the permission
        		                if(p.hasPermission(plugin.getConfig().getString("SimpleFly_Speed.permission"))) {
        		                    // As in the simplefly path, the number is parsed before the
        		                    // first word is checked, so a non-numeric second word always
        		                    // gets the speed usage for players with speed permission.
        		                    try { Float.parseFloat(args[1]); } catch (NumberFormatException e) {
        		                    	p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("syntax_error_flyspeed")));
        		                    	return true;
        		                    }
        		                    // Accepts -10 through 10 inclusive. For example "-10" passes
        		                    // and becomes -1.0f after division.
        		                    if ((Math.abs(Float.parseFloat(args[1])) <= 10)) {
        		                    	if (args[0].equalsIgnoreCase("speed")) {
        		                    		// Division by 10 maps the typed value to Bukkit's fly
        		                    		// speed, for example 7 becomes 0.7f.
        		                    		p.setFlySpeed(Float.parseFloat(args[1])/10);
        		                        	p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_speed_modified").replace("%speed%", args[1])));
        		                        	return true;
        		                            }else {p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("unknown_command")));}
        		                     }else{ p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("fly_speed_too_high")));
        		                    }
        		    	            //Speed for the player without the permission
        		                  }else if(args[0].equalsIgnoreCase("speed") && !p.hasPermission(plugin.getConfig().getString("SimpleFly_Speed.permission"))) {
        				            p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_no_permission")));}
        					    	else{
        		                    p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("unknown_command")));}
        	  			} else
        	  				if(args.length==3) {
        		                if(p.hasPermission(plugin.getConfig().getString("SimpleFly_Speed_Other.permission"))) {
        		                    if(args[0].equalsIgnoreCase("speed")) {
        		                    	try { Float.parseFloat(args[1]); } catch (NumberFormatException e) {
        		                    		p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("syntax_error_flyspeed")));
        		                    		return true;
        		                    	}
        		                    	if ((Math.abs(Float.parseFloat(args[1])) <= 10)) {
        		    					// Looked up only after parsing and range checks pass; a
        		    					// null result leads to the player_not_found message below.
        		    					Player target = Bukkit.getServer().getPlayer(args[2]);
        		    					String senderName = p.getName();
        		                        // When the target is missing, the not-found message is
        		                        // sent and control falls through to the final return
        		                        // false.
        		                        if(target!=null) {
        		                                 target.setFlySpeed(Float.parseFloat(args[1])/10);
        		                                 p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("other_player_speed_modified").replace("%speed%", args[1]).replace("%player%", args[2])));
        		                                 target.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("by_player_speed_modified").replace("%speed%", args[1]).replace("%sender%", senderName)));
        		                            return true;
        		                        }p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_not_found").replace("%player%", args[2])));
        		                       }else{ p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("fly_speed_too_high")));
        				                  }
        		                    }else{p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("unknown_command")));}
        		   	            //Speed of another player for the player without the permission
        	              }else if(!p.hasPermission(plugin.getConfig().getString("SimpleFly_Speed_Other.permission")) && args[0].equalsIgnoreCase("speed")) {
        					   p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("player_no_permission")));}
        				         else{p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("unknown_command")));}
        	  			}else if(args.length<=4) {
        		        // Same four-word case as in the simplefly block.
        		        p.sendMessage(Utils.chat(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString("unknown_command")));
        	           }
        }
		// Any path that does not return true ends here, and Bukkit then sends the usage text
		// declared for the command. This includes most message-only branches.
		return false;

    }
}
