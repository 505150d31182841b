// Plays the game's part, as a stand-in: registers the mod's subscriber as FML does, then runs one client tick a line.
package example;

import com.example.controllablecreatecompat.client.ControllerMouseHoldHandler;
import com.mrcrayfish.controllable.Controllable;
import com.mrcrayfish.controllable.client.CameraHandler;
import com.mrcrayfish.controllable.client.binding.ButtonBindings;
import com.mrcrayfish.controllable.client.input.Controller;
import com.mrcrayfish.controllable.platform.ClientServices;
import com.simibubi.create.CreateClient;
import com.simibubi.create.content.contraptions.elevator.ElevatorControlsHandler;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsScreen;
import dev.simulated_team.simulated.SimulatedClient;
import dev.simulated_team.simulated.content.blocks.steering_wheel.SteeringWheelHandler;
import dev.simulated_team.simulated.content.blocks.throttle_lever.ThrottleLeverHandler;
import dev.simulated_team.simulated.content.physics_staff.PhysicsStaffClientHandler.DragSession;
import dev.simulated_team.simulated.util.hold_interaction.HoldInteractionManager;

import java.util.Arrays;
import java.util.Scanner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class ExampleClient {
    private static final float CAMERA_SPEED = 10.0F;
    public static final IEventBus BUS = BusBuilder.builder().build();

    static {
        Class<?> subscriber = ControllerMouseHoldHandler.class;
        // FML registers an @EventBusSubscriber class itself when the mod loads and its value lists
        // the running Dist. This block makes that check by hand, against a bus it builds itself.
        if (Arrays.asList(subscriber.getAnnotation(EventBusSubscriber.class).value()).contains(Dist.CLIENT)) {
            BUS.register(subscriber);
        }
    }

    public static void main(String[] args) {
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            System.out.println(tick(in.nextLine()));
        }
    }

    // One client tick: the words set the controller and the world, then the game ticks around the mod's handlers.
    public static String tick(String line) {
        Minecraft minecraft = Minecraft.getInstance();
        // Controllable keeps its controller across ticks. Here a fresh one each tick carries
        // nothing held over.
        Controller controller = new Controller();
        Controllable.controller = controller;
        ElevatorControlsHandler.lookingAtControls = false;
        for (String word : line.trim().split("\\s+")) {
            String[] parts = word.split("=");
            switch (parts[0]) {
                case "use" -> controller.buttons.add(ButtonBindings.USE_ITEM.getButton());
                case "pick" -> controller.buttons.add(ButtonBindings.PICKUP_ITEM.getButton());
                case "b8" -> controller.buttons.add(8);
                case "ly" -> controller.leftY = Float.parseFloat(parts[1]);
                case "rx" -> controller.rightX = Float.parseFloat(parts[1]);
                case "ry" -> controller.rightY = Float.parseFloat(parts[1]);
                case "none" -> Controllable.controller = null;
                case "wheel" -> HoldInteractionManager.setActive(new SteeringWheelHandler());
                case "lever" -> HoldInteractionManager.setActive(new ThrottleLeverHandler());
                case "staff" -> SimulatedClient.PHYSICS_STAFF_CLIENT_HANDLER.dragSession = new DragSession();
                case "valuebox" -> CreateClient.VALUE_SETTINGS_HANDLER.interactHeldTicks = 0;
                case "elevator" -> ElevatorControlsHandler.lookingAtControls = true;
                case "screen" -> minecraft.screen = new Screen() {
                };
                case "close" -> minecraft.screen = null;
                default -> {
                }
            }
        }

        // A real client runs the whole game tick between Pre and Post. Here only Create's value
        // box tick and the camera queue run there.
        BUS.post(new ClientTickEvent.Pre());
        CreateClient.VALUE_SETTINGS_HANDLER.tick();
        if (minecraft.screen == null) {
            CameraHandler.queueTurn(controller.rightX * CAMERA_SPEED, controller.rightY * CAMERA_SPEED);
        }
        BUS.post(new ClientTickEvent.Post());
        float[] camera = CameraHandler.applyTurn();

        Object hold = HoldInteractionManager.getActive();
        DragSession drag = SimulatedClient.PHYSICS_STAFF_CLIENT_HANDLER.getDragSession();
        return String.format("key=%s screen=%s cursor=%d,%d button=%d hold=%s staff=%s floor=%d camera=%.1f,%.1f",
                minecraft.options.keyUse.isDown() ? "down" : "up", minecraft.screen == null ? "none"
                        : minecraft.screen instanceof ValueSettingsScreen settings ? "settings:" + settings.state : "open",
                Controllable.getCursor().getX(), Controllable.getCursor().getY(), ClientServices.activeMouseButton,
                hold instanceof SteeringWheelHandler wheel ? "wheel:" + wheel.angle
                        : hold instanceof ThrottleLeverHandler lever ? "lever:" + lever.position : "none",
                drag == null ? "-" : drag.distance, ElevatorControlsHandler.floor, camera[0], camera[1]);
    }
}
