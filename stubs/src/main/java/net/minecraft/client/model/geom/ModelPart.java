// Stand-in for Minecraft's ModelPart: a part of a baked model, with its cubes, pose, scale, visibility and named children.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public List<Cube> cubes() {
        return cubes;
    }

    public void setInitialPose(PartPose pose) {
        initialPose = pose;
    }

    /** Back to the baked offset and rotation at scale 1; visibility is left as it is. */
    public void resetPose() {
        x = initialPose.x();
        y = initialPose.y();
        z = initialPose.z();
        xRot = initialPose.xRot();
        yRot = initialPose.yRot();
        zRot = initialPose.zRot();
        xScale = 1.0F;
        yScale = 1.0F;
        zScale = 1.0F;
    }

    /** This part and every part under it. */
    public List<ModelPart> getAllParts() {
        List<ModelPart> parts = new ArrayList<>(List.of(this));
        children.values().forEach(child -> parts.addAll(child.getAllParts()));
        return parts;
    }

    /**
     * Stand-in: the paths ("head", "head/hat") of the parts under this one that a draw reaches. A
     * hidden part is skipped with everything under it, and nothing is reached when this one is hidden.
     */
    public List<String> visiblePartNames() {
        List<String> names = new ArrayList<>();
        if (!visible) return names;
        children.forEach((name, child) -> {
            if (!child.visible) return;
            names.add(name);
            child.visiblePartNames().forEach(below -> names.add(name + "/" + below));
        });
        return names;
    }

    /** A box, already grown by its deformation, with the texture offset and mirroring it was added with. */
    public record Cube(int texU, int texV, float minX, float minY, float minZ, float maxX, float maxY, float maxZ,
            boolean mirror) {
    }
}
