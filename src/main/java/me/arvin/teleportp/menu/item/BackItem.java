package me.arvin.teleportp.menu.item;

import me.arvin.teleportp.config.YamlConfig;
import me.arvin.teleportp.menu.event.ClickEvent;

/**
 * Opens the menu's parent; its look is the BackItem entry of item.yml.
 */
public class BackItem extends MenuItem {

	public BackItem() {
		super(YamlConfig.loadConfig("item.yml"), "BackItem");
	}

	@Override
	public void onClick(ClickEvent event) {
		event.getMenu().getParent().open(event.getPlayer());
	}
}
