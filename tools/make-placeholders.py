#!/usr/bin/env python3
"""Writes the placeholder art the code names (run once; the PNGs are committed): one solid shape each,
grey for a normal state, blue for a selected/active one, green/red for up/down, so states stay apart."""
import os
import struct
import sys
import zlib

res = sys.argv[1] if len(sys.argv) > 1 else "src/main/res"
BLUE, GREY, GREEN, RED, ORANGE, PINK, TEAL = (0x1E88E5, 0x9E9E9E, 0x43A047, 0xE53935, 0xFB8C00, 0xEC407A, 0x00897B)


def colour(name):
    if name.endswith("_blue") or "selected" in name and "un_selected" not in name or name.endswith("_up"):
        return BLUE if not name.endswith("_up") else GREEN
    if name.endswith("_down") or "down" in name:
        return RED
    if "un_selected" in name or "gray" in name or name.startswith("ic_main_") or name == "ic_home":
        return GREY
    if "women" in name:
        return PINK
    if "vip" in name or "svip" in name:
        return ORANGE
    if "ecg" in name or "monitor" in name or "sleep" in name or "health" in name:
        return TEAL
    return BLUE


def png(size, rgb, circle):
    r, g, b = rgb >> 16, (rgb >> 8) & 255, rgb & 255
    rows = b""
    c = (size - 1) / 2
    for y in range(size):
        row = b"\0"
        for x in range(size):
            inside = not circle or (x - c) ** 2 + (y - c) ** 2 <= (size / 2) ** 2
            row += bytes((r, g, b, 255)) if inside else b"\0\0\0\0"
        rows += row

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))


for name in sys.stdin.read().split():
    kind, _, base = name.partition(".")
    folder = os.path.join(res, kind + "-xxhdpi")
    os.makedirs(folder, exist_ok=True)
    big = base.startswith("bg_") or "large" in base or "line_bg" in base
    with open(os.path.join(folder, base + ".png"), "wb") as f:
        f.write(png(96 if big else 48, colour(base), circle=not big))
