// Stand-in for Create's client: its value settings handler.
package com.simibubi.create;

import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsClient;

public class CreateClient {
    public static final ValueSettingsClient VALUE_SETTINGS_HANDLER = new ValueSettingsClient();
}
