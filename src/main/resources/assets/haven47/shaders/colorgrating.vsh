#version 120

// Passe plein ecran : quad en pixels (projection orthographique), UV de l'image copiee
varying vec2 texCoord;

void main() {
    gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex;
    texCoord = gl_MultiTexCoord0.xy;
}
