package dev.elvavia.wayfinder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TrailDataTest {
    private static TrailMarker marker(int x) {
        return new TrailMarker("Marker " + x, x, 64, 0, "minecraft:overworld", TrailData.COLORS[0]);
    }

    private static TrailData markers(int count, int active) {
        List<TrailMarker> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(marker(i));
        }
        return new TrailData(list, active);
    }

    @Test
    void keepsEightMarkersAndClampsTheActiveIndex() {
        TrailData data = markers(10, 9);
        assertEquals(8, data.markers().size());
        assertEquals(7, data.activeIndex());
        assertEquals(0, markers(3, -4).activeIndex());
        assertEquals(0, markers(0, 5).activeIndex());
    }

    @Test
    void addSelectsAnExistingPositionAndRefusesANinth() {
        TrailData three = markers(3, 0);
        TrailData again = three.add(marker(1).renamed("Other"));
        assertEquals(3, again.markers().size());
        assertEquals(1, again.activeIndex());
        TrailData full = markers(8, 0);
        assertSame(full, full.add(marker(99)));
        assertEquals(3, three.add(marker(99)).activeIndex());
    }

    @Test
    void selectAndCycleStayInRange() {
        TrailData five = markers(5, 0);
        assertSame(five, five.select(5));
        assertSame(five, five.select(-1));
        assertEquals(4, five.cycle(-3).activeIndex());
        assertEquals(1, five.cycle(7).activeIndex());
        assertSame(five, five.cycle(0));
        TrailData one = markers(1, 0);
        assertSame(one, one.cycle(1));
    }

    @Test
    void deleteKeepsTheActiveMarkerWherePossible() {
        TrailData five = markers(5, 3);
        assertEquals(2, five.delete(1).activeIndex());
        assertEquals(3, five.delete(3).activeIndex());
        assertEquals(3, five.delete(4).activeIndex());
        assertEquals(2, markers(4, 3).delete(3).activeIndex());
        assertSame(five, five.delete(5));
    }

    @Test
    void renameColourAndIconChangeOnlyTheirMarker() {
        TrailData two = markers(2, 1);
        assertEquals("Home", two.rename(0, "  Home\n").markers().get(0).name());
        assertEquals(TrailData.COLORS[1], two.cycleColor(0).markers().get(0).color());
        TrailData lastColour = new TrailData(List.of(marker(0).recolored(TrailData.COLORS[7]), marker(1).recolored(0x123456)), 0);
        assertEquals(TrailData.COLORS[0], lastColour.cycleColor(0).markers().get(0).color());
        assertEquals(TrailData.COLORS[0], lastColour.cycleColor(1).markers().get(1).color());
        assertEquals(MarkerIcon.HOME, two.cycleIcon(1).markers().get(1).icon());
        assertEquals(MarkerIcon.MARKER, two.cycleIcon(1).markers().get(0).icon());
        assertEquals(MarkerIcon.MARKER, MarkerIcon.LODESTONE.next());
        assertSame(two, two.rename(2, "x"));
    }

    @Test
    void markerNamesAreCleanedAndCapped() {
        assertEquals("Unnamed Marker", TrailMarker.sanitizeName(" \t "));
        assertEquals("Unnamed Marker", TrailMarker.sanitizeName(null));
        assertEquals("AB", TrailMarker.sanitizeName("A\u0007B"));
        assertEquals("x".repeat(24), TrailMarker.sanitizeName("x".repeat(30)));
    }
}
