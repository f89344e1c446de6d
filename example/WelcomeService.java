package example;

import net.selratra.common.annotations.ServiceMarker;
import net.selratra.common.service.Service;

/** Listed in services.json by the library's ServiceProcessor when javac builds it. */
@ServiceMarker
public class WelcomeService implements Service {
    @Override
    public void startup() {
        System.out.println("service: WelcomeService started from services.json");
    }

    @Override
    public void shutdown() {
        System.out.println("service: WelcomeService stopped");
    }
}
