/*
 * A NamedRefBase task carrying a name, description, hint and active flag; configure fills it in,
 * and execute passes the item to PromptDialogs.showTextPrompt.
 */
package com.teltatra.model;

import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.rfnative.rflib.PromptDialogs;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class NamedItem extends NamedRefBase {
    public String name;
    public String description;
    public String hint;
    public boolean active;

    public static NamedItem create(String name, String description, String hint, boolean active) {
        NamedItem result = new NamedItem();
        return result.configure(name, description, hint, active);
    }

    public final NamedItem configure(String name, String description, String hint, boolean active) {
        prepare();
        this.name = name;
        this.description = description;
        this.hint = hint;
        this.active = active;
        // Each of the three strings is normalized, so a null becomes an empty string.
        if (StringUtils.stringEqualsNullSafe(this.name, null)) {
            this.name = "";
        }
        if (StringUtils.stringEqualsNullSafe(this.description, null)) {
            this.description = "";
        }
        if (StringUtils.stringEqualsNullSafe(this.hint, null)) {
            this.hint = "";
        }
        return this;
    }

    @Override
    public void execute() {
        PromptDialogs.showTextPrompt(this);
    }
}
