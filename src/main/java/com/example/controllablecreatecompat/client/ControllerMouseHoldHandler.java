/*
 * Turns controller buttons and sticks into the mouse and key input that Create and Simulated
 * expect, once per client tick. A highest-priority pre-tick handler keeps the use key pressed
 * while the controller's use button stays held. The post-tick handler then acts by context: inside
 * a screen it mirrors buttons as mouse presses and drags the virtual cursor; in the world it
 * drives elevator scrolling, physics staff distance, or Simulated's mouse-move hook, and decides
 * whether to keep holding the use key. Static fields carry state between ticks so that synthetic
 * presses can be released later. Other mods are reached only by reflection, and a failed lookup
 * counts as inactive or does nothing.
 */
package com.example.controllablecreatecompat.client;

import com.mrcrayfish.controllable.Controllable;
import com.mrcrayfish.controllable.client.binding.ButtonBindings;
import com.mrcrayfish.controllable.client.input.Controller;
import com.mrcrayfish.controllable.client.util.MouseHooks;
import com.mrcrayfish.controllable.platform.ClientServices;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Registers the static tick handlers below on the client-only event bus for this mod id.
 */
@EventBusSubscriber(modid = "controllable_create_compat", value = Dist.CLIENT)
public final class ControllerMouseHoldHandler {
    /**
     * Scales right stick X into Simulated's horizontal mouse delta; full deflection of 1.0 sends
     * 48.
     */
    private static final double AERONAUTICS_STEERING_SPEED = 48.0D;
    /**
     * Scales right stick Y into the vertical delta, so full deflection sends 12, a quarter of the
     * steering rate.
     */
    private static final double AERONAUTICS_THROTTLE_SPEED = 12.0D;
    /**
     * Physics staff scroll per tick at full stick deflection; y = -1.0 gives +0.5.
     */
    private static final double PHYSICS_STAFF_DISTANCE_SPEED = 0.5D;
    /**
     * Right stick Y magnitudes up to and including 0.15 are ignored in distance mode.
     */
    private static final float PHYSICS_STAFF_DISTANCE_DEADZONE = 0.15F;
    /**
     * The left stick must pass ±0.5 on Y before elevator scrolling starts.
     */
    private static final float ELEVATOR_SCROLL_THRESHOLD = 0.5F;
    /**
     * Ticks a held direction must wait before the first repeat scroll.
     */
    private static final int ELEVATOR_REPEAT_DELAY = 8;
    /**
     * Ticks between later repeats; with a delay of 8 this gives repeats at counts 8, 11, 14 and so
     * on.
     */
    private static final int ELEVATOR_REPEAT_INTERVAL = 3;
    /**
     * Use button state from the previous in-world tick, used to detect the release edge.
     */
    private static boolean worldRightHeld;
    /**
     * True only while this class has pressed keyUse, so it never releases a press it didn't make.
     */
    private static boolean controllerUseKeyHeld;
    private static boolean elevatorControlsActive;
    /**
     * Last elevator scroll direction (+1, -1 or 0); ticks count up while the direction stays the
     * same.
     */
    private static int elevatorScrollDirection;
    private static int elevatorScrollTicks;
    /**
     * The value settings screen that was sent a synthetic right press, kept so the matching
     * release reaches that same instance.
     */
    private static Screen createValueSettingsScreen;

    private ControllerMouseHoldHandler() {
    }

    // Keeps the use key held before other tick handlers run, so held interactions don't drop for a tick.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onClientTickPre(ClientTickEvent.Pre event) {
        // With no controller, the only action is dropping this class's own key press.
        Minecraft minecraft = Minecraft.getInstance();
        Controller controller = Controllable.getController();
        if (controller == null) {
            releaseControllerUseKey(minecraft);
            return;
        }

        boolean rightHeld = controller.isButtonPressed(ButtonBindings.USE_ITEM.getButton());
        // Inside a screen the key is never pressed here, only released once the button is let go.
        if (minecraft.screen != null) {
            if (!rightHeld) {
                releaseControllerUseKey(minecraft);
            }
            return;
        }

        // Only continues a press this class already made, or one made during Create's warmup; a
        // new press waits for the post-tick check.
        if (rightHeld && (controllerUseKeyHeld || isCreateValueSettingsWarmupActive())) {
            minecraft.options.keyUse.setDown(true);
            controllerUseKeyHeld = true;
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        Controller controller = Controllable.getController();
        // With the controller gone, all state is cleared and any pending presses are released.
        if (controller == null) {
            // Simulated gets a release only if the use button was held on the last tick.
            if (worldRightHeld) {
                releaseAeronauticsUse();
            }
            worldRightHeld = false;
            resetElevatorControls();
            releaseControllerUseKey(minecraft);
            releaseCreateValueSettingsMouse();
            return;
        }

        Screen screen = minecraft.screen;
        boolean leftHeld = controller.isButtonPressed(ButtonBindings.PICKUP_ITEM.getButton());
        boolean rightHeld = controller.isButtonPressed(ButtonBindings.USE_ITEM.getButton());
        // Elevator state is reset in screens, so isElevatorControlsActive reads false while a
        // screen is open.
        if (screen != null) {
            resetElevatorControls();
            syncCreateValueSettingsMouse(screen, rightHeld);
            if (!rightHeld && controllerUseKeyHeld) {
                releaseControllerUseKey(minecraft);
            }
            // Right wins when both buttons are held: the active button becomes 1, otherwise 0.
            if (leftHeld || rightHeld) {
                ClientServices.CLIENT.setActiveMouseButton(rightHeld ? 1 : 0);
                ClientServices.CLIENT.setLastMouseEventTime(1.0D);
            }
            // The cursor is dragged only while a button is held, so a plain stick still works as
            // usual.
            if (leftHeld || rightHeld) {
                moveCursorWithRightStick(screen, controller);
            }
            return;
        }

        // Leaving a screen releases any right press still pending on a value settings screen.
        releaseCreateValueSettingsMouse();
        syncElevatorControls(controller);
        // Distance mode takes priority over sending mouse moves to Simulated.
        boolean physicsStaffDistanceMode = isPhysicsStaffDistanceMode(controller);
        if (physicsStaffDistanceMode) {
            adjustPhysicsStaffDistance(controller);
        } else if (rightHeld) {
            sendAeronauticsMouseMove(controller);
        } else if (worldRightHeld) {
            releaseAeronauticsUse();
        }
        // Stored after the checks above so the next tick can compare against it.
        worldRightHeld = rightHeld;
        // The use key is held only during a Simulated hold interaction or Create's warmup;
        // otherwise only this class's own press is dropped.
        if (rightHeld && shouldHoldUseKey()) {
            minecraft.options.keyUse.setDown(true);
            controllerUseKeyHeld = true;
        } else if (controllerUseKeyHeld) {
            releaseControllerUseKey(minecraft);
        }
        // Runs after the input is sent, so the right stick moves the controlled object and not the
        // view.
        if (physicsStaffDistanceMode || isFlightControlInteractionActive()) {
            disableControllableCamera();
        }
    }

    // Lets the right stick drag the virtual cursor while a button is held in a screen.
    private static void moveCursorWithRightStick(Screen screen, Controller controller) {
        if (controller == null || !Controllable.getCursor().isEnabled()) {
            return;
        }

        // Each stick axis is scaled by 12 pixels per tick; x = 0.5 gives round(6.0) = 6 pixels.
        float x = controller.getRThumbStickXValue();
        float y = controller.getRThumbStickYValue();
        // Both axes must be under 0.01 for the tick to be skipped.
        if (Math.abs(x) < 0.01F && Math.abs(y) < 0.01F) {
            return;
        }

        int oldX = Controllable.getCursor().getX();
        int oldY = Controllable.getCursor().getY();
        int newX = oldX + Math.round(x * 12.0F);
        int newY = oldY + Math.round(y * 12.0F);
        Controllable.getCursor().jumpCursorTo(newX, newY);
        // The move is passed with its delta so the screen handles it as a drag.
        MouseHooks.invokeMouseMoved(screen, newX, newY, newX - oldX, newY - oldY);
        controller.updateInputTime();
    }

    /**
     * Public query for other classes; false when no controller is connected.
     */
    public static boolean isControllerUseButtonHeld() {
        Controller controller = Controllable.getController();
        return controller != null && controller.isButtonPressed(ButtonBindings.USE_ITEM.getButton());
    }

    // Mirrors the use button as a right mouse press/release on Create's value settings screen.
    private static void syncCreateValueSettingsMouse(Screen screen, boolean rightHeld) {
        // On any other screen, a press left on an earlier value settings screen is released.
        if (!isCreateValueSettingsScreen(screen)) {
            releaseCreateValueSettingsMouse();
            return;
        }
        // One press is sent per screen instance, and the release fires once the button is up.
        if (rightHeld && createValueSettingsScreen != screen) {
            MouseHooks.invokeMouseClick(screen, 1);
            createValueSettingsScreen = screen;
        } else if (!rightHeld && createValueSettingsScreen == screen) {
            MouseHooks.invokeMouseReleased(screen, 1);
            createValueSettingsScreen = null;
        }
    }

    /**
     * Releases the recorded screen even if it is no longer the one shown.
     */
    private static void releaseCreateValueSettingsMouse() {
        if (createValueSettingsScreen != null) {
            MouseHooks.invokeMouseReleased(createValueSettingsScreen, 1);
            createValueSettingsScreen = null;
        }
    }

    /**
     * Matches the exact class name, so subclasses are not recognized.
     */
    private static boolean isCreateValueSettingsScreen(Screen screen) {
        return screen.getClass().getName()
                .equals("com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsScreen");
    }

    /**
     * Does nothing unless this class set the key down.
     */
    private static void releaseControllerUseKey(Minecraft minecraft) {
        if (controllerUseKeyHeld) {
            minecraft.options.keyUse.setDown(false);
            controllerUseKeyHeld = false;
        }
    }

    private static boolean shouldHoldUseKey() {
        return getActiveHoldInteraction() != null || isCreateValueSettingsWarmupActive();
    }

    // Create counts interactHeldTicks up while the use key is held before opening the value settings screen.
    private static boolean isCreateValueSettingsWarmupActive() {
        try {
            Class<?> createClientClass = Class.forName("com.simibubi.create.CreateClient");
            Object handler = createClientClass.getField("VALUE_SETTINGS_HANDLER").get(null);
            Field ticksField = handler.getClass().getField("interactHeldTicks");
            // Any value of 0 or more counts as warmup. If Create or the field is missing, the
            // lookup throws and the result is false.
            return ticksField.getInt(handler) >= 0;
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    /**
     * Reads the private static active field; null when Simulated is absent or no interaction is
     * running.
     */
    private static Object getActiveHoldInteraction() {
        try {
            Class<?> managerClass = Class.forName(
                    "dev.simulated_team.simulated.util.hold_interaction.HoldInteractionManager");
            Field activeField = managerClass.getDeclaredField("active");
            activeField.setAccessible(true);
            return activeField.get(null);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    /**
     * Flight controls are told apart by the exact class name of the active handler.
     */
    private static boolean isFlightControlInteractionActive() {
        Object active = getActiveHoldInteraction();
        if (active == null) {
            return false;
        }

        String className = active.getClass().getName();
        return className.equals("dev.simulated_team.simulated.content.blocks.throttle_lever.ThrottleLeverHandler")
                || className.equals("dev.simulated_team.simulated.content.blocks.steering_wheel.SteeringWheelHandler");
    }

    /**
     * Needs raw button index 8 held together with an active physics staff drag.
     */
    private static boolean isPhysicsStaffDistanceMode(Controller controller) {
        return controller.isButtonPressed(8) && SimulatedClickInputBridge.isPhysicsStaffDragActive();
    }

    /**
     * Returns the value computed on the last post tick.
     */
    public static boolean isElevatorControlsActive() {
        return elevatorControlsActive;
    }

    // A zero scroll only probes whether elevator controls are active; the left stick then scrolls with key-repeat timing.
    private static void syncElevatorControls(Controller controller) {
        elevatorControlsActive = invokeElevatorScroll(0.0D);
        if (!elevatorControlsActive) {
            elevatorScrollDirection = 0;
            elevatorScrollTicks = 0;
            return;
        }

        float y = controller.getLThumbStickYValue();
        // Stick up (negative Y) scrolls +1 and down scrolls -1; y = -0.7 gives 1, and y = 0.3
        // gives 0.
        int direction = y < -ELEVATOR_SCROLL_THRESHOLD ? 1 : y > ELEVATOR_SCROLL_THRESHOLD ? -1 : 0;
        if (direction == 0) {
            elevatorScrollDirection = 0;
            elevatorScrollTicks = 0;
            return;
        }

        // A new direction scrolls at once and restarts the tick count.
        if (direction != elevatorScrollDirection) {
            elevatorScrollDirection = direction;
            elevatorScrollTicks = 0;
            invokeElevatorScroll(direction);
            controller.updateInputTime();
            return;
        }

        // With a steady hold, scrolls fire at change, then at counts 8, 11 and 14.
        elevatorScrollTicks++;
        if (elevatorScrollTicks >= ELEVATOR_REPEAT_DELAY
                && (elevatorScrollTicks - ELEVATOR_REPEAT_DELAY) % ELEVATOR_REPEAT_INTERVAL == 0) {
            invokeElevatorScroll(direction);
            controller.updateInputTime();
        }
    }

    private static void resetElevatorControls() {
        elevatorControlsActive = false;
        elevatorScrollDirection = 0;
        elevatorScrollTicks = 0;
    }

    /**
     * Returns the handler's own boolean; a missing class or method gives false.
     */
    private static boolean invokeElevatorScroll(double delta) {
        try {
            Class<?> handlerClass = Class.forName(
                    "com.simibubi.create.content.contraptions.elevator.ElevatorControlsHandler");
            return (Boolean) handlerClass.getMethod("onScroll", double.class).invoke(null, delta);
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    /**
     * Y is negated so stick up gives a positive scroll: y = -1.0 sends +0.5, and y = 0.1 sends
     * nothing.
     */
    private static void adjustPhysicsStaffDistance(Controller controller) {
        float y = controller.getRThumbStickYValue();
        if (Math.abs(y) <= PHYSICS_STAFF_DISTANCE_DEADZONE) {
            return;
        }
        SimulatedClickInputBridge.scrollPhysicsStaff(-y * PHYSICS_STAFF_DISTANCE_SPEED);
        controller.updateInputTime();
    }

    // Zeroes Controllable's pending camera rotation so the right stick doesn't also turn the view.
    private static void disableControllableCamera() {
        try {
            Class<?> cameraClass = Class.forName("com.mrcrayfish.controllable.client.CameraHandler");
            Field instanceField = cameraClass.getDeclaredField("instance");
            instanceField.setAccessible(true);
            Object camera = instanceField.get(null);
            // If the camera handler instance doesn't exist yet, there is nothing to zero.
            if (camera == null) {
                return;
            }

            Field yaw = cameraClass.getDeclaredField("yawDelta");
            Field pitch = cameraClass.getDeclaredField("pitchDelta");
            yaw.setAccessible(true);
            pitch.setAccessible(true);
            yaw.setFloat(camera, 0.0F);
            pitch.setFloat(camera, 0.0F);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /**
     * x = 0.5 and y = -1.0 send deltas of 24 and -12.
     */
    private static void sendAeronauticsMouseMove(Controller controller) {
        float x = controller.getRThumbStickXValue();
        float y = controller.getRThumbStickYValue();
        if (Math.abs(x) < 0.01F && Math.abs(y) < 0.01F) {
            return;
        }
        invokeSimulated("onMouseMove", new Class<?>[]{double.class, double.class},
                x * AERONAUTICS_STEERING_SPEED, y * AERONAUTICS_THROTTLE_SPEED);
        controller.updateInputTime();
    }

    // Sends a right mouse button release to Simulated so its hold interaction ends.
    private static void releaseAeronauticsUse() {
        try {
            Class<?> inputClass = Class.forName(
                    "dev.simulated_team.simulated.util.click_interactions.InteractCallback$Input");
            // Builds Simulated's input object for mouse button 1 before calling its mouse-input
            // hook.
            Object input = inputClass.getMethod("mouse", int.class).invoke(null, 1);
            Class<?> eventsClass = Class.forName(
                    "dev.simulated_team.simulated.events.SimulatedCommonClientEvents");
            Method method = eventsClass.getMethod("onBeforeMouseInput",
                    inputClass, int.class, int.class);
            method.invoke(null, input, 1, 0);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /**
     * Calls a static method of Simulated's client event class by name; the return value is
     * discarded and failures are ignored.
     */
    private static void invokeSimulated(String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            Class<?> eventsClass = Class.forName(
                    "dev.simulated_team.simulated.events.SimulatedCommonClientEvents");
            eventsClass.getMethod(methodName, parameterTypes).invoke(null, args);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
