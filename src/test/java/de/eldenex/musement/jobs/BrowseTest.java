package de.eldenex.musement.jobs;

import static org.junit.Assert.assertTrue;

import de.eldenex.musement.AppTestBase;
import de.eldenex.musement.ui.cities.CitiesFragment;
import org.junit.Test;

public class BrowseTest extends AppTestBase {
    @Test
    public void startShowsCitiesFromServer() {
        launch();
        assertTrue(top() instanceof CitiesFragment);
        assertTrue(texts().contains("Berlin"));
    }
}
