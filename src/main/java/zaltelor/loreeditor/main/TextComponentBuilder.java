/*
 * Wraps one BungeeCord TextComponent so that a click action and a show-text hover can be chained
 * onto it before build hands it out. Each add call replaces any earlier event of its kind, and
 * build returns that same component rather than a copy.
 */
package zaltelor.loreeditor.main;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

public class TextComponentBuilder
{
    private final TextComponent textComponent;

    public TextComponentBuilder(String text)
    {
        textComponent = new TextComponent(text);
    }

    public TextComponentBuilder addClickEvent(ClickEvent.Action action, String value)
    {
        textComponent.setClickEvent(new ClickEvent(action, value));
        return this;
    }

    public TextComponentBuilder addHover(String text)
    {
        textComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(text)));
        return this;
    }

    public TextComponent build()
    {
        return textComponent;
    }
}
