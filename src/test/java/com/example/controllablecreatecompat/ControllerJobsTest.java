/*
 * Runs the mod through the stub client one tick at a time and checks what each job leaves in the
 * shared statics. Each tick string sets buttons, sticks and world state as ExampleClient.tick
 * parses them. The jobs are holding use for Simulated's hold interactions and Create's value box,
 * steering a wheel, lever or staff drag instead of the camera, scrolling elevator floors, and
 * pressing mouse buttons in screens.
 */
package com.example.controllablecreatecompat;

import static example.ExampleClient.tick;
import static org.junit.jupiter.api.Assertions.*;

import com.example.controllablecreatecompat.client.ControllerMouseHoldHandler;
import com.example.controllablecreatecompat.mixin.CreateValueSettingsClientMixin;
import com.mrcrayfish.controllable.Controllable;
import com.mrcrayfish.controllable.platform.ClientServices;
import com.simibubi.create.CreateClient;
import com.simibubi.create.content.contraptions.elevator.ElevatorControlsHandler;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsScreen;
import dev.simulated_team.simulated.SimulatedClient;
import dev.simulated_team.simulated.content.blocks.steering_wheel.SteeringWheelHandler;
import dev.simulated_team.simulated.content.blocks.throttle_lever.ThrottleLeverHandler;
import dev.simulated_team.simulated.util.hold_interaction.HoldInteractionManager;
import example.ExampleClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class ControllerJobsTest {
    private final Minecraft minecraft = Minecraft.getInstance();
    private final KeyMapping useKey = minecraft.options.keyUse;

    /**
     * All stub state is static and shared by every test, so each test starts from here.
     * ElevatorControlsHandler.floor is not reset, so the elevator tests compare against the floor
     * they start from.
     */
    @BeforeEach
    void rest() {
        tick("none close");
        useKey.setDown(false);
        HoldInteractionManager.setActive(null);
        SimulatedClient.PHYSICS_STAFF_CLIENT_HANDLER.dragSession = null;
        CreateClient.VALUE_SETTINGS_HANDLER.interactHeldTicks = -1;
        Controllable.getCursor().jumpCursorTo(0, 0);
    }

    @Test
    void holdInteractionKeepsUseKeyDownBeforeAndAfterTheTick() {
        tick("use wheel");
        assertTrue(useKey.isDown());
        useKey.setDown(false);
        // Posting only Pre shows the key is pressed at the start of the tick, before Create or the
        // camera read it.
        ExampleClient.BUS.post(new ClientTickEvent.Pre());
        assertTrue(useKey.isDown());
        tick("");
        assertFalse(useKey.isDown());
    }

    @Test
    void rightStickTurnsWheelAndLeverAndReleaseEndsTheHold() {
        tick("use wheel rx=1");
        // There is no wheel word on this line, because the wheel set on the line before is still
        // the active hold.
        tick("use rx=0.005");
        assertEquals(48.0D, ((SteeringWheelHandler) HoldInteractionManager.getActive()).angle);
        tick("use lever ry=-0.5");
        assertEquals(-6.0D, ((ThrottleLeverHandler) HoldInteractionManager.getActive()).position);
        tick("");
        assertNull(HoldInteractionManager.getActive());
    }

    @Test
    void cameraStaysWhileFlightControlsOrStaffDistanceSteer() {
        // With no hold and no screen the turn is 1 × CAMERA_SPEED 10 = 10.0 yaw. The turn is
        // queued after Pre and read after Post, so the zeros on the next two lines come from work
        // done on Post.
        assertTrue(tick("rx=1").endsWith("camera=10.0,0.0"));
        assertTrue(tick("use wheel rx=1").endsWith("camera=0.0,0.0"));
        assertTrue(tick("b8 staff rx=1").endsWith("camera=0.0,0.0"));
    }

    @Test
    void rightStickMovesDraggedObjectWhileStickClickHeld() {
        // Button 8 with the stick pushed up (ry=-1) moves the drag from its default 8.0 to 8.5.
        // Then ry=1 brings it back to 8.0, and without button 8 the stick leaves it alone.
        tick("b8 staff ry=-1");
        assertEquals(8.5D, staffDistance());
        tick("b8 ry=1");
        tick("ry=1");
        assertEquals(8.0D, staffDistance());
    }

    @Test
    void leftStickScrollsElevatorFloorWhileLookingAtControls() {
        int floor = ElevatorControlsHandler.floor;
        tick("elevator ly=-1");
        assertEquals(floor + 1, ElevatorControlsHandler.floor);
        assertTrue(ControllerMouseHoldHandler.isElevatorControlsActive());
        // The harness stops looking at the controls unless elevator is named, so the scroll stops
        // and the flag drops.
        tick("ly=-1");
        assertEquals(floor + 1, ElevatorControlsHandler.floor);
        assertFalse(ControllerMouseHoldHandler.isElevatorControlsActive());
    }

    @Test
    void useHeldOnValueBoxOpensValueSettingsAndReleaseConfirms() {
        // interactHeldTicks goes from 0 to 1, 2, 3 and 4 over these ticks. At 4,
        // ValueSettingsClient opens the screen, which it does only while the use key stays down.
        for (String line : new String[] {"use valuebox", "use", "use", "use"}) {
            tick(line);
        }
        ValueSettingsScreen settings = (ValueSettingsScreen) minecraft.screen;
        // Only a right click sets picking. The screen opened after Pre on the fourth tick, so the
        // click came on Post in that same tick.
        assertEquals("picking", settings.state);
        tick("");
        assertEquals("confirmed", settings.state);
        assertNull(minecraft.screen);
    }

    @Test
    void mixinHoldsUseKeyWhileCreateCountsTheHold() throws Exception {
        Method inject = CreateValueSettingsClientMixin.class
                .getDeclaredMethod("controllableCreateCompat$holdControllerUse", CallbackInfo.class);
        inject.setAccessible(true);
        MergedValueSettingsClient client = new MergedValueSettingsClient();
        CallbackInfo callback = new CallbackInfo("tick", false);
        tick("use");
        // While interactHeldTicks is -1 the hook leaves the key up. At 0, with Create counting a
        // hold, it holds the key down.
        inject.invoke(client, callback);
        assertFalse(useKey.isDown());
        client.interactHeldTicks = 0;
        inject.invoke(client, callback);
        assertTrue(useKey.isDown());
    }

    @Test
    void buttonsInScreensPressTheMouseAndRightStickDragsCursor() {
        tick("screen pick rx=1 ry=-0.5");
        // Pick acts as mouse button 0 and use as button 1. The stick moved the cursor 12 for a
        // full X and -6 for ry=-0.5.
        assertEquals(0, ClientServices.activeMouseButton);
        assertEquals(1.0D, ClientServices.lastMouseEventTime);
        assertEquals(12, Controllable.getCursor().getX());
        assertEquals(-6, Controllable.getCursor().getY());
        tick("use rx=1");
        assertEquals(1, ClientServices.activeMouseButton);
        tick("rx=1");
        assertEquals(24, Controllable.getCursor().getX());
    }

    @Test
    void controllerGoneLetsEveryHoldGo() {
        tick("use wheel elevator");
        tick("none");
        assertFalse(useKey.isDown());
        assertNull(HoldInteractionManager.getActive());
        assertFalse(ControllerMouseHoldHandler.isElevatorControlsActive());
        ValueSettingsScreen settings = new ValueSettingsScreen();
        minecraft.screen = settings;
        tick("use");
        tick("none");
        assertEquals("confirmed", settings.state);
    }

    @Test
    void rulesTheJobsRestOn() {
        List<Integer> scrollTicks = new ArrayList<>();
        for (int i = 0, floor = ElevatorControlsHandler.floor; i < 16; i++, floor = ElevatorControlsHandler.floor) {
            tick("elevator ly=-1");
            if (ElevatorControlsHandler.floor != floor) {
                scrollTicks.add(i);
            }
        }
        // The held stick scrolls at once, again after 8 ticks, then every 3 ticks after that: gaps
        // of 8, 3 and 3.
        assertEquals(List.of(0, 8, 11, 14), scrollTicks);

        tick("b8 staff ry=0.15");
        assertEquals(8.0D, staffDistance());

        ValueSettingsScreen settings = new ValueSettingsScreen();
        minecraft.screen = settings;
        tick("use");
        Screen next = new Screen() {
        };
        // A new screen opens while use is held. The release still confirms the settings screen but
        // leaves the new screen open, because the stub closes a screen only when it is the current
        // one.
        minecraft.screen = next;
        tick("use");
        assertEquals("confirmed", settings.state);
        assertSame(next, minecraft.screen);
    }

    private static double staffDistance() {
        return SimulatedClient.PHYSICS_STAFF_CLIENT_HANDLER.dragSession.distance;
    }

    // Create's ValueSettingsClient after Mixin merged the mixin into it.
    public static class MergedValueSettingsClient extends CreateValueSettingsClientMixin {
        public int interactHeldTicks = -1;
    }
}
