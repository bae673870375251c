/*
 * Turns loaded product details into store rules. init links a buffer built from the product ids;
 * apply then builds one Rule per loaded value and publishes them in entries for StoreInitializer
 * to read.
 */
package com.teltatra.a.e.purchase;

import com.teltatra.message.Rule;
import com.teltatra.message.list.DetailMessage;
import com.teltatra.collections.PoolRegistry;
import com.teltatra.async.tasks.JoinEntryStep;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ProductLoader extends JoinEntryStep {
    public int[] productIds;

    public static ProductLoader create(int[] productIds) {
        return new ProductLoader().init(productIds);
    }

    public final ProductLoader init(int[] productIds) {
        super.link(PoolRegistry.createIntBufferHandle(productIds), null);
        this.productIds = productIds;
        return this;
    }

    @Override
    public void apply() {
        Rule[] entries = new Rule[this.value.size()];

        // Value i is paired with productIds[i], so the loaded list must keep the id order. The
        // first value that is not a DetailMessage stops the loop and fails with code 1 naming that
        // id, leaving entries unset.
        for (int i = 0; i < this.value.size(); ++i) {
            DetailMessage loaded = Casts.cast(DetailMessage.class, this.value.get(i));
            if (loaded == null) {
                this.fail(1, StringUtils.concatNonEmpty("One of the in app purchase objects loaded was not a product: ", IntegerUtils.integerToString(this.productIds[i])));
                return;
            }

            entries[i] = Rule.create();
            // The product id becomes the rule's priority.
            entries[i].priority = this.productIds[i];
            entries[i].count = loaded.count;
            entries[i].name = loaded.name;
            entries[i].type = loaded.type;
            entries[i].message = loaded.baseMessage;
        }

        this.entries = entries;
        this.complete();
    }
}
