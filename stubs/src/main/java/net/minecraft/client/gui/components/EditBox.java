// Stand-in for Minecraft's EditBox: only the members norveto calls.
package net.minecraft.client.gui.components;

public class EditBox {
    protected EditBox() {} // stand-in default
    public void setMaxLength(int a0) {}
    public void setTextColor(int a0) {}
    public void setTextColorUneditable(int a0) {}
    public void setTextShadow(boolean a0) {}
    public boolean isFocused() { return false; }
    public void setEditable(boolean a0) {}
    public void setVisible(boolean a0) {}
    public java.lang.String getValue() { return null; }
    public EditBox(net.minecraft.client.gui.Font a0, int a1, int a2, int a3, int a4, net.minecraft.network.chat.MutableComponent a5) {}
    public void setValue(java.lang.String a0) {}
}
